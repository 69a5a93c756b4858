/*
 * Fragment that shows monthly bandwidth usage per domain in an expandable list inside a
 * ViewFlipper. onCreateView binds the views and calls loadBandwidth, which shows the loading child
 * and starts a BandwidthLoadTask. The task fills bandwidthData and messages refreshHandler, whose
 * DomainBandwidthHandler builds the adapter and picks the content, empty or error child. The
 * refresh icon repeats loadBandwidth.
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

public class DomainBandwidthListingFragment extends Fragment {
    BandwidthExpandableAdapter adapter;
    MonthlyUsageParser bandwidthData;
    Context context;
    final String title = "Bandwidth Listing";
    ViewFlipper flipper;
    AnimatedExpandableListView listView;
    /**
     * Flipper child indices are 0 loading, 1 empty, 2 error and 3 content; stateNone shares index
     * 1 with stateEmpty.
     */
    final int stateContent = 3;
    final int stateEmpty = 1;
    final int stateError = 2;
    final int stateLoading = 0;
    final int stateNone = 1;

    View rootView;
    Handler refreshHandler;
    String errorMessage;


    public DomainBandwidthListingFragment() {
        super();
        // Created in the constructor so it exists before onCreateView starts the first load.
        refreshHandler = new DomainBandwidthHandler(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bandwidth_listing, container, false);
        CommonUtils.setLayoutTitle(rootView, getString(R.string.monthly_usage_by_domain));
        // Set before loadBandwidth because the task reads context on its worker thread.
        context = getActivity();
        flipper = (ViewFlipper) rootView.findViewById(R.id.vf);
        listView = (AnimatedExpandableListView) rootView.findViewById(R.id.listBandwidth);
        // Drops the default group indicator, since the adapter draws its own arrow.
        listView.setGroupIndicator(null);
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new RefreshClickListener(this));
        loadBandwidth();
        return rootView;
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume()
    {
        super.onResume();
    }

    public void loadBandwidth()
    {
        flipper.setDisplayedChild(stateLoading);
        ServiceRequest request = new ServiceRequest();
        // Id 1 is the only id that BandwidthLoadTask.handleResult acts on.
        request.setRequestId(1);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=Stats&cpanel_jsonapi_func=getmonthlydomainbandwidth&cpanel_jsonapi_version=2");
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        // Credentials are read at each call, so a refresh sends the current AppConfig values.
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        // Each call starts a new task, and overlapping refreshes each apply their result as they
        // finish.
        new BandwidthLoadTask(this).execute(new ServiceRequest[]{request});
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void onStart()
    {
        super.onStart();
        CommonUtils.trackScreen(getActivity(), "Bandwidth Listing");
    }


}
