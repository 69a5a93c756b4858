/*
 * Shows the list of MySQL database backups. onCreateView binds the views, wires the refresh icon
 * and starts loadBackups. loadBackups shows flipper child 0, clears the filter and sends a
 * listdbsbackup request through MySqlBackupListTask. The filter watcher is attached only between
 * onResume and onPause.
 */
package com.talvoza.cpanel.functions.mysql;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.mysql.adapter.DbBackupAdapter;
import com.talvoza.cpanel.functions.mysql.model.MySqlDBBackupList;
import com.talvoza.cpanel.util.ServiceRequest;

public class MySqlBackupListFragment extends Fragment {
    SwipeMenuListView listView;
    Context context;
    View rootView;

    ViewFlipper flipper;
    LinearLayout filterHolder;
    EditText filterEdit;
    String hostName;

    MySqlDBBackupList allBackups, backups;
    DbBackupAdapter adapter;

    final int FLIPPER_LOADING = 1, FLIPPER_EMPTY = 0, FLIPPER_CONTENT = 1, FLIPPER_ERROR = 2, FLIPPER_DONE = 3;


    /**
     * Created once, so the same instance can be removed in onPause and added back in onResume.
     */
    TextWatcher filterWatcher = new BackupFilterWatcher(this);


    Handler handler = new MySqlBackupListHandler(this);


    /**
     * This title is sent for screen tracking in onStart. The on-screen title comes from a string
     * resource instead.
     */
    final String title = "MySql Database Backup Listing";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_mysql_host_db_listing, container, false);
        CommonUtils.setLayoutTitle(rootView, this.getString(R.string.list_of_mysql_db_title));
        context = getActivity();


        flipper = (ViewFlipper) rootView.findViewById(R.id.vf);
        filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        listView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);
        filterEdit = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);

        // Starts empty. loadBackups replaces it with a new empty list on every load.
        backups = new MySqlDBBackupList();


        rootView.findViewById(R.id.imgRefresh).setVisibility(View.VISIBLE);
        // The refresh icon is made visible here and given BackupReloadClickListener.
        rootView.findViewById(R.id.imgRefresh).setOnClickListener(new BackupReloadClickListener(this));

        // Runs last, after the flipper and filter field are bound, because loadBackups uses both.
        loadBackups();
        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Detaching the watcher here and attaching it in onResume keeps filtering tied to the
        // visible screen.
        filterEdit.removeTextChangedListener(filterWatcher);

    }

    @Override
    public void onResume() {
        super.onResume();
        filterEdit.addTextChangedListener(filterWatcher);
    }

    public void loadBackups() {
        flipper.setDisplayedChild(0);
        // During onCreateView the watcher is not attached yet, so clearing the text here runs no
        // filter pass.
        filterEdit.setText("");

        // Each load starts from an empty backups list.
        backups = new MySqlDBBackupList();
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);
        // Uses cPanel JSON API version 2, module MysqlFE, function listdbsbackup.
        request.setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=listdbsbackup&cpanel_jsonapi_version=2");
        request.setMethod("POST");
        // #DOMAIN# and #PORT# stay as tokens in the URL; this class does not fill them in.
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        // The credentials are read from AppConfig at each load, so a change there applies to the
        // next request.
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);

        // Request id 1 marks this as the listing call for MySqlBackupListTask.
        new MySqlBackupListTask(this).execute(new ServiceRequest[]{request});
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items left by other screens, so this screen shows an empty menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Tracks the screen each time the fragment starts, under the title field.
        CommonUtils.trackScreen(getActivity(), title);
    }

}
