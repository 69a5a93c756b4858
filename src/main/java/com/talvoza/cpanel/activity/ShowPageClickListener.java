/*
 * Click handler that moves the home activity's pager to page 2, the notification list, via
 * selectPage with a null argument.
 */
package com.talvoza.cpanel.activity;

import android.view.View;

class ShowPageClickListener
    implements android.view.View.OnClickListener
{
    final HomeScreenSlideActivity activity;

    ShowPageClickListener(HomeScreenSlideActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.selectPage(2, null);
    }
}
