/*
 * Shows the account's monthly bandwidth usage in an expandable list. onCreateView inflates the
 * layout, wires the refresh button to a listener that calls loadBandwidth again, and starts the
 * first load. loadBandwidth shows the flipper's loading child and runs a cPanel Stats request
 * through ListingRequestTask, which is given this fragment.
 */
package com.talvoza.cpanel.functions.bandwidth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.bandwidth.adapter.BandwidthExpandableAdapter;
import com.talvoza.cpanel.functions.bandwidth.model.MonthlyUsageParser;
import com.talvoza.cpanel.util.AnimatedExpandableListView;
import com.talvoza.cpanel.util.ServiceRequest;

public class MonthlyBandwidthListingFragment extends Fragment {
    Context context;
    View rootView;
    AnimatedExpandableListView listView;
    ViewFlipper flipper;
    String summary;
    MonthlyUsageParser bandwidthData;
    BandwidthExpandableAdapter adapter;

    /**
     * These are indices of the flipper's children. viewEmpty and viewNoMatch both select child 1.
     */
    final int viewEmpty = 1;
    final int viewLoading = 0;
    final int viewNoMatch = 1;
    final int viewError = 2;
    final int viewList = 3;
    Handler handler = new BandwidthHandler(this);
    final String pageTitle = "Bandwidth Listing";

    public MonthlyBandwidthListingFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bandwidth_listing, container,
                false);
        CommonUtils.setLayoutTitle(rootView, getString(R.string.bandwidth_monthly_usage));
        // context and flipper must be set before loadBandwidth below, because it switches the
        // flipper immediately.
        context = getActivity();
        flipper = (ViewFlipper) rootView.findViewById(R.id.vf);
        listView = (AnimatedExpandableListView) rootView.findViewById(R.id.listBandwidth);
        // Passing null removes the default expand/collapse arrow drawn beside each group.
        listView.setGroupIndicator(null);
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new BandwidthRefreshListener(this));
        // Loading starts every time the view is created, so a recreated view fetches the data
        // again.
        loadBandwidth();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadBandwidth() {
        // Each call shows the loading child and sends a new request, including each refresh click.
        flipper.setDisplayedChild(viewLoading);
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);
        // The path holds query parameters that select the Stats module's getmonthlybandwidth
        // function at API version 2.
        request.setPath("cpanel_jsonapi_module=Stats&cpanel_jsonapi_func=getmonthlybandwidth" + "&cpanel_jsonapi_version=2");
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        // Credentials are read from the static AppConfig fields at the moment of each call, so a
        // later change takes effect on the next refresh.
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new ListingRequestTask(this).execute(new ServiceRequest[]{request});
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Every item already in the menu is removed before the superclass runs, leaving this
        // screen with no menu items.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen is tracked on every start, so coming back from the background counts as
        // another view of the page.
        CommonUtils.trackScreen(getActivity(), pageTitle);
    }
}
