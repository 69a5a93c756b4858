/*
 * Lists the account's usage periods and drives their loading. Each view creation and each refresh
 * tap calls loadUsage, which shows the loading child and starts a CloudLinuxLoadTask. That task
 * fills usage and signals handler, which builds the adapter and switches the flipper. The
 * package-private fields are the state shared with the handler, load task and listeners, and are
 * only valid after onCreateView has set them.
 */
package com.talvoza.cpanel.functions.cloudlinux;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
import com.talvoza.cpanel.functions.cloudlinux.adapter.CloudLinuxAdapter;
import com.talvoza.cpanel.functions.cloudlinux.model.CloudLinuxItemParser;
import com.talvoza.cpanel.util.ServiceRequest;

public class CloudLinuxListFragment extends Fragment {

    /**
     * UI part
     */
    Context context;
    View rootView;
    final String title = "Cloud Linux LVE Listing";
    ViewFlipper flipper;
    SwipeMenuListView listView;
    LinearLayout filterHolder;

    /**
     * Flipper child indexes: 0 loading, 1 empty, 2 error, 3 list; stateNoNetwork shares index 1
     * with stateEmpty. The handler and load task use the same numbers as literals, so changing the
     * layout order means changing them too.
     */
    private final int stateEmpty = 1;
    private final int stateLoading = 0;
    private final int stateNoNetwork = 1;
    private final int stateError = 2;
    private final int stateList = 3;

    Handler handler = new CloudLinuxHandler(this);

    private EditText filterEdit;

    CloudLinuxAdapter adapter;
    CloudLinuxItemParser usage;

    /**
     * Reset to empty at the start of each load; the load task appends the server's error text to
     * it.
     */
    String errorText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //fragment UI
        rootView = inflater.inflate(R.layout.fragment_cloudlinux_listing, container, false);
        context = getActivity();
        CommonUtils.setLayoutTitle(rootView, context.getString(R.string.cloud_linux));
        flipper = (ViewFlipper) rootView.findViewById(R.id.vf);
        filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);
        // Needed for onCreateOptionsMenu to be called, which clears the menu while this list is
        // shown.
        setHasOptionsMenu(true);
        listView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);
        listView.setOnItemClickListener(new CloudLinuxItemClickListener(this));
        filterEdit = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);
        rootView.findViewById(R.id.imgRefresh).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.imgRefresh).setOnClickListener(new CloudLinuxRefreshClickListener(this));
        loadUsage();
        return rootView;
    }

    void loadUsage() {
        flipper.setDisplayedChild(stateLoading);
        errorText = "";
        filterEdit.setText("");
        ServiceRequest sr = new ServiceRequest();
        // Id 1 is the only case the load task's response switch handles.
        sr.setRequestId(1);
        sr.setRawResponse(false);
        sr.setPath("cpanel_jsonapi_module=LVEInfo&cpanel_jsonapi_func=getUsage&cpanel_jsonapi_version=2");
        sr.setMethod("POST");
        sr.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        sr.setSecure(true);
        sr.setUsername(AppConfig.username);
        sr.setPassword(AppConfig.password);
        // A new task is made for each load, since an AsyncTask instance can run only once.
        new CloudLinuxLoadTask(this).execute(sr);
    }


    @Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
	public void onStart() {
        super.onStart();
        CommonUtils.trackScreen(getActivity(), title);
    }

}
