/*
 * Loads the account's domains for the MX screen by starting three cPanel requests at once: the
 * main domain, parked domains and addon domains. Each request runs in its own DomainFetchTask tied
 * to this fragment, and the request id tells the responses apart. loadDomains clears every
 * per-load field and flips to the first view before the requests start, so a reload from the
 * refresh icon starts from empty state. The filter watcher is attached only while the fragment is
 * resumed.
 */
package com.talvoza.cpanel.functions.dns;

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
import com.talvoza.cpanel.functions.dns.adapter.DomainAdapter;
import com.talvoza.cpanel.functions.dns.model.DomainList;
import com.talvoza.cpanel.functions.domains.model.ParkDomainList;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

public class MxDomainListFragment extends Fragment {

    final String title = "MX Domain Listing";

    View rootView;
    Context context;
    EditText filterField;
    LinearLayout filterHolder;
    SwipeMenuListView listView;
    DomainList filteredDomains;
    DomainList allDomains;
    ParkDomainList parkedDomains;
    ViewFlipper flipper;
    /**
     * One task per request, replaced by each loadDomains call.
     */
    DomainFetchTask mainTask, addonTask, parkedTask;
    /**
     * Request ids used below: the main request carries TASK_MAIN_DOMAIN (4), the parked request
     * TASK_PARKED (1) and the addon request TASK_ADDON (2).
     */
    final int TASK_NONE = 0;
    final int TASK_MAIN = 1, TASK_PARKED = 1, TASK_ADDON = 2;
    final int TASK_LIST = 3;

    DomainAdapter adapter;
    /**
     * Attached in onResume and removed in onPause, so it only sees edits while the screen is in
     * the foreground.
     */
    TextWatcher filterWatcher = new DomainFilterWatcher(this);
    Vector domainNames;

    final int TASK_MAIN_DOMAIN = 4;
    final int MSG_DONE = 1;
    final int MSG_ERROR = 2;
    /**
     * errorText and hasError are reset at the start of each load.
     */
    String errorText = "";
    boolean hasError = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_default_email_listing, container, false);
        CommonUtils.setLayoutTitle(rootView, getString(R.string.list_domain));

        context = getActivity();
        flipper = (ViewFlipper) rootView.findViewById(R.id.vf);
        filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);

        setHasOptionsMenu(true);
        listView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);
        listView.setOnItemClickListener(new DomainItemClickListener(this));
        filterField = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);
        filteredDomains = new DomainList();

        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new RetryClickListener(this));

        // Runs before onResume, so the setText("") in loadDomains does not reach filterWatcher on
        // the first load. A later reload through RetryClickListener happens while resumed, and
        // there the watcher does see the cleared text.
        loadDomains();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        filterField.removeTextChangedListener(filterWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        filterField.addTextChangedListener(filterWatcher);
    }

    /**
     * Resets all per-load state, then fires the three requests one after another. The only
     * differences between them are the request id and the cPanel module and function in the path.
     */
    public void loadDomains() {
        hasError = false;
        errorText = "";
        domainNames = new Vector();
        // Child 0 of the flipper is the view shown while the requests are in flight.
        flipper.setDisplayedChild(0);
        filterField.setText("");
        filteredDomains = new DomainList();
        ServiceRequest mainRequest = new ServiceRequest();
        // Uses TASK_MAIN_DOMAIN (4) rather than TASK_MAIN, so this response has an id distinct
        // from the parked and addon ids.
        mainRequest.setRequestId(TASK_MAIN_DOMAIN);
        mainRequest.setRawResponse(false);
        mainRequest.setPath("cpanel_jsonapi_module=DomainLookup&cpanel_jsonapi_func=getmaindomain&cpanel_jsonapi_version=2");
        mainRequest.setMethod("POST");
        mainRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        mainRequest.setSecure(true);
        mainRequest.setUsername(AppConfig.username);
        mainRequest.setPassword(AppConfig.password);

        mainTask = new DomainFetchTask(this);
        // Execute is called without waiting for the previous task, so all three requests are
        // queued from this single call.
        mainTask.execute(new ServiceRequest[]{mainRequest});

        ServiceRequest parkedReq = new ServiceRequest();
        parkedReq.setRequestId(TASK_PARKED);
        parkedReq.setRawResponse(false);
        parkedReq.setPath("cpanel_jsonapi_module=Park&cpanel_jsonapi_func=listparkeddomains&cpanel_jsonapi_version=2");
        parkedReq.setMethod("POST");
        parkedReq.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        parkedReq.setSecure(true);
        parkedReq.setUsername(AppConfig.username);
        parkedReq.setPassword(AppConfig.password);

        parkedTask = new DomainFetchTask(this);
        parkedTask.execute(new ServiceRequest[]{parkedReq});

        ServiceRequest addonReq = new ServiceRequest();
        addonReq.setRequestId(TASK_ADDON);
        addonReq.setRawResponse(false);
        addonReq.setPath("cpanel_jsonapi_module=AddonDomain&cpanel_jsonapi_func=listaddondomains&cpanel_jsonapi_version=2");
        addonReq.setMethod("POST");
        addonReq.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        addonReq.setSecure(true);
        addonReq.setUsername(AppConfig.username);
        addonReq.setPassword(AppConfig.password);

        addonTask = new DomainFetchTask(this);
        addonTask.execute(new ServiceRequest[]{addonReq});
    }

    /**
     * Both handlers are created with this fragment when it is constructed, before onCreateView
     * runs.
     */
    Handler handler = new DomainLoadHandler(this);

    Handler adapterSetupHandler = new AdapterSetupHandler(this);

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clears whatever items are already in the menu, so this screen shows none even though
        // setHasOptionsMenu is true.
        menu.clear();
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onStart() {
        super.onStart();
        CommonUtils.trackScreen(getActivity(), title);
    }
}
