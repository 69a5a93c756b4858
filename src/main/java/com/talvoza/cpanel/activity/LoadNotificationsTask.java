/*
 * Fetches announcements for NotificationListFragment and writes the result straight into that
 * fragment's fields. The progress bar is shown first, and the request is sent off the UI thread.
 * The response then fills notifications, adapter and listView. An empty result or a failed request
 * hides the list and shows the error text, and the progress bar is hidden in every case.
 */
package com.talvoza.cpanel.activity;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.adapter.NotificationsAdapter;
import com.talvoza.cpanel.model.NotificationsList;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

class LoadNotificationsTask extends AsyncTask<ServiceRequest, Void, ServiceResponse>
{
    final NotificationListFragment fragment;

    LoadNotificationsTask(NotificationListFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... requests)
    {
        return ServiceClient.sendHttp(fragment.context, requests[0]);
    }

    @Override
    protected void onPostExecute(ServiceResponse response)
    {
        super.onPostExecute(response);
        if (response.isSuccess())
        {
            // A new list replaces the earlier one, so NotificationItemClickListener indexes
            // positions into this latest result.
            fragment.notifications = new NotificationsList();
            fragment.notifications.parseNotifications(response.getContent());
            // An empty parse result keeps the error text's layout wording; only a failed request
            // sets it to "Sorry, No notification found.".
            if (fragment.notifications.getNotifications().size() > 0)
            {
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.adapter = new NotificationsAdapter(fragment.context, fragment.notifications);
                fragment.listView.setAdapter(fragment.adapter);
                fragment.errorText.setVisibility(View.GONE);
            } else
            {
                fragment.listView.setVisibility(View.GONE);
                fragment.errorText.setVisibility(View.VISIBLE);
            }
        } else
        {
            fragment.listView.setVisibility(View.GONE);
            fragment.errorText.setVisibility(View.VISIBLE);
            fragment.errorText.setText("Sorry, No notification found.");
        }
        fragment.progressBar.setVisibility(View.GONE);
    }
}
