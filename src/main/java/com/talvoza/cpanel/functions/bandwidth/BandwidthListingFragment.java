/*
 * Fragment that lists the current month's bandwidth usage, with a text filter and a refresh
 * button. onCreateView wires up the views and calls loadBandwidth. loadBandwidth flips the
 * ViewFlipper to its loading child, clears the filter and sends a cPanel JSON API Stats request
 * through CurrentMonthListingTask. The filter watcher is attached only between onResume and
 * onPause.
 */
package com.talvoza.cpanel.functions.bandwidth;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.bandwidth.adapter.BandwidthListAdapter;
import com.talvoza.cpanel.functions.bandwidth.model.BandwidthParser;
import com.talvoza.cpanel.util.ServiceRequest;

public class BandwidthListingFragment extends Fragment {
    Context context;
    View rootView;
    SwipeMenuListView listView;
    EditText filterInput;
    ViewFlipper flipper;
    LinearLayout filterHolder;
    String errorMessage;
    BandwidthParser bandwidthData;
    BandwidthParser filteredBandwidthData;
    BandwidthListAdapter adapter;
    /**
     * These are child indexes of the ViewFlipper, and viewEmpty and viewNoMatch both point at
     * child 1.
     */
    final int viewEmpty = 1;
    final int viewLoading = 0;
    final int viewNoMatch = 1;
    final int viewError = 2;
    final int viewList = 3;
    TextWatcher filterWatcher = new CurrentMonthFilterWatcher(this);
    Handler handler = new CurrentMonthHandler(this);

    final String pageTitle = "Backup Listing";

    public BandwidthListingFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_backup_listing, container,
                false);
        CommonUtils.setLayoutTitle(rootView, getString(R.string.current_month_usage));
        context = getActivity();
        flipper = (ViewFlipper) rootView.findViewById(R.id.vf);
        filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);
        setHasOptionsMenu(true);
        listView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);
        filterInput = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);
        filteredBandwidthData = new BandwidthParser();
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new CurrentMonthRefreshListener(this));
        loadBandwidth();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        filterInput.removeTextChangedListener(filterWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the watcher is never added twice. Because loadBandwidth first
        // runs from onCreateView, before onResume, its setText("") on first load reaches no
        // watcher.
        filterInput.addTextChangedListener(filterWatcher);
    }

    public void loadBandwidth() {
        flipper.setDisplayedChild(viewLoading);
        // Resets the filter text and the filtered list, so each load starts unfiltered.
        filterInput.setText("");
        filteredBandwidthData = new BandwidthParser();
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);
        // Calls the Stats module's getthismonthsbwusage function through version 2 of the cPanel
        // JSON API.
        request.setPath("cpanel_jsonapi_module=Stats&cpanel_jsonapi_func=getthismonthsbwusage" + "&cpanel_jsonapi_version=2");
        request.setMethod("POST");
        // The base URL holds #DOMAIN# and #PORT# tokens instead of a concrete host and port.
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        // Credentials come from AppConfig, which the login in HomeLoadTask fills, so they must be
        // set before this runs.
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new CurrentMonthListingTask(this).execute(request);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing before super removes any items already in the menu, such as the activity's, so
        // this screen shows none.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen is reported under pageTitle each time the fragment starts.
        CommonUtils.trackScreen(getActivity(), pageTitle);
    }
}
