/*
 * Footer button on the notification page that switches the home activity's pager to page 1, the
 * add server page, via selectPage with null.
 */
package com.talvoza.cpanel.activity;

import android.view.View;

class NotificationAddClickListener
    implements android.view.View.OnClickListener
{
    final NotificationListFragment fragment;
    NotificationAddClickListener(NotificationListFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        ((HomeScreenSlideActivity)fragment.getActivity()).selectPage(1, null);
    }
}
