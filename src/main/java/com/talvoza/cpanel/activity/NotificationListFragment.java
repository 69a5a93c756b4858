/*
 * Third page of the home pager, listing announcements. onCreateView binds the views, reads an
 * optional "ip" argument and then calls loadNotifications. That starts LoadNotificationsTask,
 * which fills adapter, notifications, listView and errorText through this fragment's
 * package-private fields. When an ip is supplied, the request is narrowed to that server and
 * ll_footer is hidden.
 */
package com.talvoza.cpanel.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.adapter.NotificationsAdapter;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.model.NotificationsList;
import com.talvoza.cpanel.util.DatabaseHelper;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class NotificationListFragment extends Fragment
{

    NotificationsAdapter adapter;
    Context context;
    TextView errorText;
    String ip;
    ListView listView;
    ProgressBar progressBar;
    View rootView;
    DatabaseHelper helper;
    NotificationsList notifications;
    final String title = "Notification Listing";

    public NotificationListFragment()
    {
        // Empty means no server filter, so loadNotifications then omits the ip parameter.
        ip = "";
    }

    /**
     * Builds a raw-response POST with action listannouncements and device details from AppConfig,
     * then runs it on LoadNotificationsTask. progressBar and context must already be set, because
     * the task uses them in onPreExecute and doInBackground.
     */
    public void loadNotifications()
    {
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(true);
        request.setPath("");
        request.setMethod("POST");
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("action", "listannouncements"));
        params.add(new BasicNameValuePair("imei", AppConfig.imei));
        params.add(new BasicNameValuePair("device", AppConfig.deviceModel));
        params.add(new BasicNameValuePair("country", AppConfig.country));
        if (!TextUtils.isEmpty(ip))
            params.add(new BasicNameValuePair("ip", ip));
        params.add(new BasicNameValuePair("os", "android"));
        request.setParams(params);
        request.setBaseUrl("http://panel-api.example/api.php?");
        (new LoadNotificationsTask(this)).execute(new ServiceRequest[] {
            request
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_notification_list, container, false);
        // Must be set before loadNotifications, because the task passes this context to
        // ServiceClient.
        context = getActivity();
        progressBar = (ProgressBar)rootView.findViewById(R.id.pb);
        helper = new DatabaseHelper(context);
        errorText = (TextView)rootView.findViewById(R.id.txtErrorNoAccountFound);
        listView = (ListView)rootView.findViewById(R.id.lvNotificationListing);
        // Any exception while reading arguments is swallowed, so the list still loads.
        try
        {
            // Opened for a single server: hide the footer
            if (getArguments() != null && getArguments().containsKey("ip"))
            {
                ip = getArguments().getString("ip");
                ((LinearLayout)rootView.findViewById(R.id.ll_footer)).setVisibility(View.GONE);
            }
        }
        catch (Exception exception)
        {
        }
        // Runs on every onCreateView, so the list is fetched again each time the fragment's view
        // is recreated.
        loadNotifications();
        ((ImageView)rootView.findViewById(R.id.imgHomeSlideAddServer)).setOnClickListener(new NotificationAddClickListener(this));
        ((ImageView)rootView.findViewById(R.id.imgHomeSlideListServers)).setOnClickListener(new NotificationListClickListener(this));
        listView.setOnItemClickListener(new NotificationItemClickListener(this));
        return rootView;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        CommonUtils.trackScreen(getActivity(), "Notification Listing");
    }
}
