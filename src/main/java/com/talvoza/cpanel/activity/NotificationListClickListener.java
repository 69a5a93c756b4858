/*
 * Footer button on the notification page that switches the home activity's pager back to page 0,
 * the server list, via selectPage with null.
 */
package com.talvoza.cpanel.activity;

import android.view.View;

class NotificationListClickListener
    implements android.view.View.OnClickListener
{
    final NotificationListFragment  fragment;
    NotificationListClickListener(NotificationListFragment fragment)
    {
        super();
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view)
    {
        ((HomeScreenSlideActivity)fragment.getActivity()).selectPage(0, null);
    }
}
