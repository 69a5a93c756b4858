/*
 * Screen for creating a subdomain: it fills a spinner of root domains from three cPanel listing
 * calls, validates the subdomain and directory fields, and posts an addsubdomain call. loadDomains
 * seeds the shared fields and starts three SubdomainDomainListTask runs, which append to
 * domainList and notify refreshHandler so the spinner is rebuilt. Submitting goes through
 * SubdomainSubmitListener to submitSubdomain and AddSubdomainTask, whose success message reaches
 * dialogHandler. That handler sets needsReload, and onDetach then asks HomeScreenActivity to
 * refresh its subdomains. The tasks and handlers read and write this fragment's package-private
 * fields directly.
 */
package com.talvoza.cpanel.functions.domains;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.domains.model.ParkDomainList;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceRequest;

import java.net.URLEncoder;
import java.util.Vector;

public class AddSubdomainFragment extends Fragment {

    ProgressDialog progressDialog;
    /**
     * Root domains offered in the spinner. Element 0 is AppConfig.mainDomain, the listing tasks
     * append after it, and DomainSpinnerHandler hands this same Vector to the adapter.
     */
    Vector domainList;
    Spinner spnDomain;
    View rootView;
    EditText edSubDomain, edDirectory;
    Context context;
    /**
     * Shared by loading and submitting. Listing failures append their error text here, and
     * AddSubdomainTask sets it to the success or error text; SubdomainResultHandler uses the
     * success text as its dialog title.
     */
    String resultMessage;
    ParkDomainList parkedModel;
    /**
     * Kept as fields so DomainSpinnerHandler can check whether all three listing tasks have
     * FINISHED before it dismisses the progress dialog.
     */
    SubdomainDomainListTask parkedTask, addonTask, subTask;
    /**
     * Set by SubdomainResultHandler after a subdomain is added; onDetach reads it and clears it.
     */
    boolean needsReload = false;
    /**
     * Receives message 0 from AddSubdomainTask after a successful add.
     */
    Handler dialogHandler = new SubdomainResultHandler(this);
    /**
     * Request ids that SubdomainDomainListTask switches on: 1 for parked, 2 for addon and 3 for
     * subdomain listings.
     */
    final int REQUEST_PARKED = 1;
    final int REQUEST_ADDON = 2;
    final int REQUEST_SUB = 3;
    /**
     * Set by any listing task whose result is not 1. DomainSpinnerHandler shows resultMessage once
     * all three tasks have finished with this flag set.
     */
    boolean hasError = false;
    /**
     * Receives a message after each parsed listing reply and rebuilds the spinner from domainList.
     */
    Handler refreshHandler = new DomainSpinnerHandler(this);
    final String ADD_TITLE = "Add Subdomain";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sub_domain_create, container, false);
        context = getActivity();
        CommonUtils.setLayoutTitle(rootView, getString(R.string.create_subdomain));
        // The progress dialog must exist before loadDomains runs at the end of this method,
        // because loadDomains and the tasks show it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);
        setHasOptionsMenu(true);
        spnDomain = (Spinner) rootView.findViewById(R.id.spnSubDomainCreateDomain);
        edSubDomain = (EditText) rootView.findViewById(R.id.edSubDomainDomain);
        edDirectory = (EditText) rootView.findViewById(R.id.edSubDomainDir);
        ImageView imgList = (ImageView) rootView.findViewById(R.id.imgFooterList);
        imgList.setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(rootView, getFragmentManager());
        Button btnSubmit = (Button) rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new SubdomainSubmitListener(this));
        // Leaving the subdomain field fills in the directory, so blog becomes public_html/blog.
        edSubDomain.setOnFocusChangeListener(new PathFocusListener(this));
        // Runs last so that the spinner, fields and progress dialog the tasks touch are already
        // set up.
        loadDomains();
        return rootView;
    }

    public void focusView(View view) {
        view.requestFocus();
    }


    /**
     * SubdomainSubmitListener calls this once its checks pass. It builds an addsubdomain POST from
     * the selected root domain and the trimmed, UTF-8 URL-encoded directory and subdomain. It then
     * runs the request on AddSubdomainTask, whose onPreExecute shows the progress dialog with the
     * message set here.
     */
    void submitSubdomain() {
        progressDialog.setMessage(getActivity().getString(R.string.creating_account_please_wait_));
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(REQUEST_PARKED);
        request.setRawResponse(false);
        // With root example.com, subdomain blog and directory public_html/blog, the path ends
        // rootdomain=example.com&dir=public_html%2Fblog&domain=blog.
        try {
            request.setPath("cpanel_jsonapi_module=SubDomain&cpanel_jsonapi_func=addsubdomain&cpanel_jsonapi_version=2&rootdomain=" + spnDomain.getSelectedItem() + "&dir=" + URLEncoder.encode(edDirectory.getText().toString().trim(), "UTF-8") + "&domain=" + URLEncoder.encode(edSubDomain.getText().toString().trim(), "UTF-8"));
        } catch (Exception ex) {
            Logger.logError("" + ex.getMessage());
        }
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        AddSubdomainTask task = new AddSubdomainTask(this);
        task.execute(request);
    }

    /**
     * Used by the Add More button of the success dialog to clear the form for another entry.
     * domainList is kept, so the spinner is not reloaded.
     */
    void resetForm() {
        edSubDomain.setText("");
        edDirectory.setText("");
        // Index 0 is always AppConfig.mainDomain, because loadDomains puts it first.
        spnDomain.setSelection(0);
        focusView(spnDomain);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Refreshes the activity's subdomain list after an add, then clears the flag so a later
        // detach does not repeat the refresh. The host activity must be a HomeScreenActivity, or
        // the cast throws.
        if (needsReload) {
            ((HomeScreenActivity) this.getActivity()).refreshSubdomains();
            needsReload = false;
        }
    }


    /**
     * Each call starts a fresh listing pass. It clears hasError and resultMessage, seeds
     * domainList with the main domain, shows the progress dialog and starts one task per listing.
     * Domains after index 0 follow the order in which the replies are handled.
     */
    public void loadDomains() {
        hasError = false;
        resultMessage = "";
        domainList = new Vector();
        domainList.add(AppConfig.mainDomain);

        // Cancelable, so the user can back out of the dialog while the listings load.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getActivity().getString(R.string.loading_domains_please_wait_));
        progressDialog.show();
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(REQUEST_PARKED);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=Park&cpanel_jsonapi_func=listparkeddomains&cpanel_jsonapi_version=2");
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        // Each task keeps its own field so that DomainSpinnerHandler can read its status.
        parkedTask = new SubdomainDomainListTask(this);
        parkedTask.execute(request);

        ServiceRequest request2 = new ServiceRequest();
        request2.setRequestId(REQUEST_ADDON);
        request2.setRawResponse(false);
        request2.setPath("cpanel_jsonapi_module=AddonDomain&cpanel_jsonapi_func=listaddondomains&cpanel_jsonapi_version=2");
        request2.setMethod("POST");
        request2.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request2.setSecure(true);
        request2.setUsername(AppConfig.username);
        request2.setPassword(AppConfig.password);
        addonTask = new SubdomainDomainListTask(this);
        addonTask.execute(request2);


        ServiceRequest request3 = new ServiceRequest();
        request3.setRequestId(REQUEST_SUB);
        request3.setRawResponse(false);
        request3.setPath("cpanel_jsonapi_module=SubDomain&cpanel_jsonapi_func=listsubdomains&cpanel_jsonapi_version=2");
        request3.setMethod("POST");
        request3.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request3.setSecure(true);
        request3.setUsername(AppConfig.username);
        request3.setPassword(AppConfig.password);
        subTask = new SubdomainDomainListTask(this);
        subTask.execute(request3);
    }


    @Override
    public void onStart() {
        super.onStart();
        CommonUtils.trackScreen(getActivity(),ADD_TITLE);
    }
}
