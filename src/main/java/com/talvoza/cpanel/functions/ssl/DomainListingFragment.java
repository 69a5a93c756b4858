/*
 * Lists every domain of the account so that one can be opened in SslCrtInstallFragment.
 * loadDomains resets the shared state and starts four DomainLoadTask instances, one each for the
 * main, parked, addon and sub domains. Each task appends to domainNames, records failures in
 * hasError and errorText, and then notifies resultHandler, which builds the adapter once all four
 * have finished. The filter watcher narrows the list into filteredDomains. loadDomains needs the
 * views that onCreateView looks up, since it drives the flipper and the filter input.
 */
package com.talvoza.cpanel.functions.ssl;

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

public class DomainListingFragment extends Fragment {

    SwipeMenuListView listView;
    Context context;
    View rootView;
    ViewFlipper flipper;
    LinearLayout filterHolder;
    EditText filterInput;
    /**
     * allDomains wraps domainNames once every load has finished. filteredDomains holds the current
     * filter matches, and item clicks use it when it is non-empty.
     */
    DomainList allDomains, filteredDomains;
    DomainAdapter adapter;
    /**
     * Raw Vector of domain name strings shared by the four load tasks. They append to it on the
     * main thread in onPostExecute, so the names appear in the order the responses are processed.
     */
    Vector domainNames;
    /**
     * Filled by the parked-domain task with the parsed parked list before its names are copied
     * into domainNames.
     */
    ParkDomainList parkedDomains;
    /**
     * Kept as fields so the handler can check that all four loads have reached FINISHED before
     * showing anything.
     */
    DomainLoadTask parkedTask, addonTask, mainDomainTask, subDomainTask;
    /**
     * Flipper child indexes. childNoData and childEmpty both name child 1.
     */
    final int childNoData = 1;
    final int childLoading = 0;
    final int childEmpty = 1;
    final int childError = 2;
    final int childList = 3;
    /**
     * Attached only between onResume and onPause. The filter-text reset during the first load runs
     * before onResume, so it does not trigger filtering.
     */
    TextWatcher filterWatcher = new DomainFilterTextWatcher(this);
    /**
     * Request ids. DomainLoadTask picks its parsing branch by these exact values; for example, id
     * 4 reads main_domain from each data entry.
     */
    final int typeMain = 4;
    final int typeParked = 1;
    final int typeAddon = 2;
    final int typeSub = 3;
    /**
     * Error messages from all tasks are appended to errorText without a separator, and hasError
     * tells the handler to show them.
     */
    String errorText = "";
    boolean hasError = false;
    Handler resultHandler = new DomainListHandler(this);

    public DomainListingFragment() {
    }

    final String title = "SSL Domain Listing";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        // The email-listing layout is reused; its list, filter and refresh views are looked up by
        // id below.
        rootView = inflater.inflate(
                R.layout.fragment_default_email_listing, container,
                false);
        CommonUtils.setLayoutTitle(rootView, getString(R.string.host_list));
        context = getActivity();
        flipper = (ViewFlipper) rootView.findViewById(R.id.vf);
        filterHolder = (LinearLayout) rootView.findViewById(R.id.llFilterHolder);
        setHasOptionsMenu(true);
        listView = (SwipeMenuListView) rootView.findViewById(R.id.lvAccountListing);
        listView.setOnItemClickListener(new DomainItemClickListener(this));
        filterInput = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);
        filteredDomains = new DomainList();
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(R.id.imgRefresh))
                .setOnClickListener(new DomainRefreshClickListener(this));
        // The four requests start each time the view is created.
        loadDomains();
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
        filterInput.addTextChangedListener(filterWatcher);
    }

    public void loadDomains() {
        // Error state and collected names are reset so a refresh does not carry over the previous
        // run's names or messages.
        hasError = false;
        errorText = "";
        domainNames = new Vector();
        flipper.setDisplayedChild(childLoading);
        // During a refresh while resumed, clearing the text runs the watcher against the old
        // lists. filteredDomains is replaced right after, so those results are dropped.
        filterInput.setText("");
        filteredDomains = new DomainList();
        // get main domain
        final ServiceRequest mainReq = new ServiceRequest();
        mainReq.setRequestId(typeMain);
        mainReq.setRawResponse(false);
        mainReq.setPath("cpanel_jsonapi_module=DomainLookup&cpanel_jsonapi_func=getmaindomain&cpanel_jsonapi_version=2");
        mainReq.setMethod("POST");
        // The #DOMAIN# and #PORT# tokens are left in the URL here. The same base URL and the
        // AppConfig credentials go with all four requests.
        mainReq.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        mainReq.setSecure(true);
        mainReq.setUsername(AppConfig.username);
        mainReq.setPassword(AppConfig.password);
        mainDomainTask = new DomainLoadTask(this);
        // A new task is created each time because an AsyncTask instance can be executed only once.
        mainDomainTask.execute(mainReq);
        //parked domains
        final ServiceRequest parkedReq = new ServiceRequest();
        parkedReq.setRequestId(typeParked);
        parkedReq.setRawResponse(false);
        parkedReq.setPath("cpanel_jsonapi_module=Park&cpanel_jsonapi_func=listparkeddomains&cpanel_jsonapi_version=2");
        parkedReq.setMethod("POST");
        parkedReq.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        parkedReq.setSecure(true);
        parkedReq.setUsername(AppConfig.username);
        parkedReq.setPassword(AppConfig.password);
        parkedTask = new DomainLoadTask(this);
        parkedTask.execute(parkedReq);
        //addon domains
        final ServiceRequest addonReq = new ServiceRequest();
        addonReq.setRequestId(typeAddon);
        addonReq.setRawResponse(false);
        addonReq.setPath("cpanel_jsonapi_module=AddonDomain&cpanel_jsonapi_func=listaddondomains&cpanel_jsonapi_version=2");
        addonReq.setMethod("POST");
        addonReq.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        addonReq.setSecure(true);
        addonReq.setUsername(AppConfig.username);
        addonReq.setPassword(AppConfig.password);
        addonTask = new DomainLoadTask(this);
        addonTask.execute(addonReq);
        //sub domains
        final ServiceRequest subReq = new ServiceRequest();
        subReq.setRequestId(typeSub);
        subReq.setRawResponse(false);
        subReq.setPath("cpanel_jsonapi_module=SubDomain&cpanel_jsonapi_func=listsubdomains&cpanel_jsonapi_version=2");
        subReq.setMethod("POST");
        subReq.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        subReq.setSecure(true);
        subReq.setUsername(AppConfig.username);
        subReq.setPassword(AppConfig.password);
        subDomainTask = new DomainLoadTask(this);
        subDomainTask.execute(subReq);


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu removes any items contributed by the activity or other fragments while
        // this list is visible.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Screen tracking uses the fixed title string on each start.
        CommonUtils.trackScreen(getActivity(), title);
    }
}
