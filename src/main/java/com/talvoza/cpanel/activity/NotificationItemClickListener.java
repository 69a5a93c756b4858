/*
 * Opens NotificationDetailActivity for the tapped row, passing it as the Serializable "item"
 * extra. The position indexes the fragment's current notifications list, which is the list the
 * adapter was built from.
 */
package com.talvoza.cpanel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class NotificationItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final NotificationListFragment  fragment;
    NotificationItemClickListener(NotificationListFragment fragment)
    {
        super();
        this.fragment = fragment;
    }



    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Intent intent = new Intent();
        intent.putExtra("item", (Serializable) fragment.notifications.getNotifications().get(position));
        intent.setClass(fragment.getActivity(), NotificationDetailActivity.class);
        // Started from the host activity rather than the fragment, so the result arrives at the
        // activity under request code 2333.
        fragment.getActivity().startActivityForResult(intent, 2333);
    }
}
