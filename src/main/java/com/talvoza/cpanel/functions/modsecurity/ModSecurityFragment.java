/*
 * Drives the screen that shows each domain's ModSecurity state and switches it per domain or for
 * all domains at once. onCreateView wires the views and listeners, then starts checkInstalled.
 * Each server call is a ServiceRequest run by an AsyncTask, and results reach the views through
 * this fragment's shared fields and DomainListHandler. A ViewFlipper picks the visible page:
 * loading, not found, error, list or not installed. After a successful toggle, the handler calls
 * checkInstalled again so the whole screen reloads.
 */
package com.talvoza.cpanel.functions.modsecurity;

import android.app.ProgressDialog;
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
import android.widget.ViewFlipper;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.modsecurity.adapter.ModSecurityAdapter;
import com.talvoza.cpanel.functions.modsecurity.model.ModSecurityDomain;
import com.talvoza.cpanel.functions.modsecurity.model.ModSecurityList;
import com.talvoza.cpanel.util.AnimatedExpandableListView;
import com.talvoza.cpanel.util.BtnView;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceRequest;

import org.json.JSONObject;

/**
 * Fragment that lists the domains and switches ModSecurity on or off for them
 */

public class ModSecurityFragment extends Fragment {

    Context context;
    View rootView;
    ViewFlipper flipper;

    EditText filterEdit;

    BtnView enableAllButton;
    BtnView disableAllButton;

    AnimatedExpandableListView listView;
    ModSecurityAdapter adapter;

    /**
     * domainList is the full set from the last load. filteredDomains is rebuilt from it on each
     * filter edit and may be the list the adapter currently shows.
     */
    ModSecurityList domainList;
    ModSecurityList filteredDomains;

    /**
     * The parsed body of the last LoadDomainsTask reply, which the handler reads for the enabled
     * and disabled totals.
     */
    JSONObject response;

    /**
     * These are indices of the ViewFlipper's children, so they must match the child order in
     * fragment_modsecurity_listing. flipperNoAccounts and flipperNotFound both select child 1.
     */
    final int flipperNoAccounts = 1;
    final int flipperLoading = 0;
    final int flipperNotFound = 1;
    final int flipperError = 2;
    final int flipperList = 3;
    final int flipperNotInstalled = 4;

    /**
     * ToggleDomainsTask shows this while a toggle request runs; the user cannot cancel it.
     */
    ProgressDialog progressDialog = null;
    String errorTitle;

    /**
     * Added in onResume and removed in onPause, so filtering runs only while the fragment is
     * resumed.
     */
    TextWatcher filterWatcher = new DomainFilterWatcher(this);
    Handler handler = new DomainListHandler(this);

    final String moduleTitle = "ModSecurity\u2122";

    /**
     * This method is called when the fragment is about to be displayed
     */
    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container, Bundle savedInstanceState ) {
        rootView = inflater.inflate(
                R.layout.fragment_modsecurity_listing, container, false);
        CommonUtils.setLayoutTitle(rootView, moduleTitle);

        // The activity is used as the context for dialogs, requests and the domain lists. It is
        // set here, before any listener below can use it.
        context = getActivity();

        // Flipper will hold diffirent views, so we can choose the one to appear
        flipper = (ViewFlipper) rootView.findViewById(R.id.vf);

        // Show a loading message to the user
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        // Text box where users enter a string to filter the domain list
        filterEdit = (EditText) rootView.findViewById(R.id.edEmailAccountListingFilter);

        // Filtered domains are kept apart, so domainList does not change
        filteredDomains = new ModSecurityList(context);

        // ExpandableListView that will hold the domains
        listView = (AnimatedExpandableListView) rootView.findViewById(R.id.lvAccounts);
        listView.setGroupIndicator(null);

        // Enable all / disable all buttons
        enableAllButton = (BtnView) rootView.findViewById(R.id.btnModSecurityEnableAll);
        disableAllButton = (BtnView) rootView.findViewById(R.id.btnModSecurityDisableAll);

        // Refresh button (on top of the screen)
        ImageView btnRefresh = (ImageView) rootView.findViewById(R.id.imgRefresh);
        btnRefresh.setVisibility(View.VISIBLE);

        // When refresh button is clicked, check the ModSecurity installation again
        btnRefresh.setOnClickListener(new RefreshClickListener(this));

        enableAllButton.setOnClickListener(new EnableAllClickListener(this));

        disableAllButton.setOnClickListener(new DisableAllClickListener(this));

        // Runs the first check while the view is created. The filter watcher is not attached until
        // onResume, so the setText("") inside checkInstalled does not trigger a filter pass on
        // this first run.
        checkInstalled();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so the same watcher is never added twice.
        filterEdit.removeTextChangedListener(filterWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        filterEdit.addTextChangedListener(filterWatcher);
    }

    /**
     * Works like checkInstalled but asks for the domain list: it shows the loading page, clears
     * the filter and resets filteredDomains before sending.
     */
    public void loadDomains() {
        flipper.setDisplayedChild(flipperLoading);
        filterEdit.setText("");

        filteredDomains = new ModSecurityList(context);

        ServiceRequest request = new ServiceRequest();
        request.setRawResponse(false);
        // Id 1 is the only request id LoadDomainsTask acts on.
        request.setRequestId(1);
        request.setPath("ModSecurity/list_domains");

        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/execute/");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new LoadDomainsTask(this).execute(new ServiceRequest[]{request});
    }

    /**
     * Starts the installation check through ModSecurityStatusTask. This is the first request, and
     * it is repeated on refresh and after every successful toggle.
     */
    public void checkInstalled() {
        flipper.setDisplayedChild(flipperLoading);
        filterEdit.setText("");

        filteredDomains = new ModSecurityList(context);

        ServiceRequest request = new ServiceRequest();
        request.setRawResponse(false);
        request.setRequestId(1);
        request.setPath("ModSecurity/has_modsecurity_installed");

        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/execute/");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new ModSecurityStatusTask(this).execute(new ServiceRequest[]{request});
    }

    /**
     * Flips one domain: an enabled domain gets a disable request and a disabled one gets an enable
     * request. The name is appended as a query parameter, e.g.
     * ModSecurity/enable_domains?domains=example.com.
     */
    public void toggleDomain(ModSecurityDomain domain) {
        Logger.logError("Enable");
        ServiceRequest request = new ServiceRequest();
        request.setRawResponse(false);
        request.setRequestId(1);

        if (domain.isEnabled()) {
            request.setPath("ModSecurity/disable_domains?domains=" + domain.getDomain());
        } else {
            request.setPath("ModSecurity/enable_domains?domains=" + domain.getDomain());
        }

        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/execute/");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new ToggleDomainsTask(this).execute(new ServiceRequest[]{request});
    }

    /**
     * true enables every domain and false disables every domain, each in one request; the shown
     * code reaches false only through the confirmation dialog.
     */
    public void setAllDomains(boolean enable) {
        ServiceRequest request = new ServiceRequest();
        request.setRawResponse(false);
        request.setRequestId(1);

        if (enable) {
            request.setPath("ModSecurity/enable_all_domains");
        } else {
            request.setPath("ModSecurity/disable_all_domains");
        }

        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/execute/");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new ToggleDomainsTask(this).execute(new ServiceRequest[]{request});
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clears every item already in the menu before the default handling, so this screen shows
        // no options.
        menu.clear();
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reports the screen under its module title each time the fragment starts.
        CommonUtils.trackScreen(getActivity(), moduleTitle);
    }
}
