/*
 * Click handler that toggles the home activity's navigation drawer whenever the view it is
 * attached to is tapped.
 */
package com.talvoza.cpanel.activity;

import android.view.View;

class HomeDrawerClickListener
    implements android.view.View.OnClickListener
{
    final HomeScreenSlideActivity activity;

    HomeDrawerClickListener(HomeScreenSlideActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.toggleDrawer();
    }
}
