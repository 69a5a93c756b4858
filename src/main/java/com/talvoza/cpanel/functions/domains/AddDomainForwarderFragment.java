/*
 * Builds the form for adding a domain forwarder: it loads the account's parked, addon and
 * subdomains into a spinner, checks the target name, and posts the add request. loadDomains starts
 * three DomainForwarderDomainListTask instances that append to the shared domains vector and
 * record failures in hasError and resultMessage. After each task finishes,
 * DomainForwarderDomainListHandler rebuilds the spinner. A submit goes through
 * DomainForwarderSubmitClickListener to submitForward, whose AddDomainForwarderTask signals
 * successHandler. ForwardResultHandler then sets pendingRefresh, which onDetach turns into a
 * refresh on the hosting activity. The loading and submit paths share one progressDialog.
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
import com.talvoza.cpanel.util.ServiceRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

public class AddDomainForwarderFragment extends Fragment {
    ProgressDialog progressDialog;
    Context context;
    Spinner domainSpinner;
    EditText forwardToField;
    /**
     * Receives message 0 from AddDomainForwarderTask once an add has succeeded.
     */
    Handler successHandler=new ForwardResultHandler(this);
    /**
     * Set by ForwardResultHandler after a success. onDetach reads and clears it, so the activity
     * refreshes its forwarders once per success.
     */
    boolean pendingRefresh= false;
    View rootView;
    /**
     * These values match the request ids used in loadDomains and switched on in DomainForwarderDomainListTask.
     */
    final int typeParked = 1;
    final int typeAddon = 2;
    final int typeSub = 3;
    /**
     * Replaced each time the parked-domain reply succeeds. Its entries are copied into domains.
     */
    ParkDomainList parkedDomains;
    /**
     * Shared text. While loading, each failed list reply appends its error, so "" plus "errA" plus
     * "errB" gives "errAerrB". The submit path overwrites it with the success or error text.
     */
    String resultMessage;
    /**
     * Set by any failed list reply and cleared only in loadDomains.
     */
    boolean hasError = false;
    /**
     * Item 0 is AppConfig.domainPrompt, followed by names in whatever order the three tasks
     * finish. The spinner adapter wraps this vector directly, so resetForm's setSelection(0) picks
     * the prompt.
     */
    Vector domains;
    /**
     * The three tasks are kept so the list handler can wait until every one of them reports
     * FINISHED.
     */
    DomainForwarderDomainListTask parkedDomainsTask;
    DomainForwarderDomainListTask addonDomainsTask;
    DomainForwarderDomainListTask subDomainsTask;
    Handler domainListHandler=new DomainForwarderDomainListHandler(this);
    final String screenTitle="Add Domain Forwarder";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_domain_forward_create,container, false);
        context=this.getActivity();
        CommonUtils.setLayoutTitle(rootView, getString(R.string.add_domain_forwarder));
        progressDialog=new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);
        setHasOptionsMenu(true);
        // Loading starts before domainSpinner is assigned. This works because results reach
        // DomainForwarderDomainListHandler through the main looper, and that only happens after onCreateView
        // returns.
        loadDomains();
        domainSpinner = (Spinner) rootView.findViewById(R.id.spnEmailAccountCreateDomain);
        forwardToField = (EditText) rootView.findViewById(R.id.edEmailDomainForwardCreateEmail);
        ImageView footer = (ImageView) rootView.findViewById(R.id.imgFooterList);
        footer.setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(rootView,getFragmentManager());
        // setup submit btn
        Button submit = (Button) rootView.findViewById(R.id.btnSubmit);
        submit.setOnClickListener(new DomainForwarderSubmitClickListener(this));
        return rootView;
    }
    public void focusView(View v){
        v.requestFocus();
    }
    /**
     * UTF-8 is a charset every Java platform must support, so the checked exception is only
     * rethrown unchecked.
     */
    private static String encodeParam(String value){
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
    void submitForward(){
        ServiceRequest request=new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);
        // arg-0 is the spinner item's string form without encoding, while arg-1 goes through
        // encodeParam. For example, a space in the target becomes "+".
        request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=adddforward&cpanel_jsonapi_apiversion=1&arg-0="+domainSpinner.getSelectedItem()+"&arg-1="+encodeParam(forwardToField.getText().toString()));
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        (new AddDomainForwarderTask(this)).execute(new ServiceRequest[]{request});
        progressDialog.setMessage(getActivity().getString(R.string.creating_account_please_wait_));
    }
    @Override
    public void onDetach(){
        super.onDetach();
        // The cast requires that this fragment is hosted by HomeScreenActivity.
        if (pendingRefresh){
            ((HomeScreenActivity)getActivity()).refreshForwarders();
            pendingRefresh =false;
        }
    }
    /**
     * Resets the accumulators, then starts three requests one after another. Request ids 1, 2 and
     * 3 pick the parsing branch in DomainForwarderDomainListTask. Their completion order is not
     * fixed.
     */
    public void loadDomains(){
        hasError = false;
        resultMessage = "";
        domains=new Vector();
        domains.add(AppConfig.domainPrompt);
        // While domains load, back can cancel the dialog. Touches outside it cannot, as set in
        // onCreateView.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getActivity().getString(R.string.loading_domains_please_wait_));
        progressDialog.show();
        ServiceRequest request=new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=Park&cpanel_jsonapi_func=listparkeddomains&cpanel_jsonapi_version=2");
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        parkedDomainsTask= new DomainForwarderDomainListTask(this);
        parkedDomainsTask.execute(new ServiceRequest[]{request});
        ServiceRequest request1=new ServiceRequest();
        request1.setRequestId(2);
        request1.setRawResponse(false);
        request1.setPath("cpanel_jsonapi_module=AddonDomain&cpanel_jsonapi_func=listaddondomains&cpanel_jsonapi_version=2");
        request1.setMethod("POST");
        request1.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request1.setSecure(true);
        request1.setUsername(AppConfig.username);
        request1.setPassword(AppConfig.password);
        addonDomainsTask= new DomainForwarderDomainListTask(this);
        addonDomainsTask.execute(new ServiceRequest[]{request1});
        ServiceRequest request2=new ServiceRequest();
        request2.setRequestId(3);
        request2.setRawResponse(false);
        request2.setPath("cpanel_jsonapi_module=SubDomain&cpanel_jsonapi_func=listsubdomains&cpanel_jsonapi_version=2");
        request2.setMethod("POST");
        request2.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request2.setSecure(true);
        request2.setUsername(AppConfig.username);
        request2.setPassword(AppConfig.password);
        subDomainsTask= new DomainForwarderDomainListTask(this);
        subDomainsTask.execute(new ServiceRequest[]{request2});
    }
    /**
     * Called from the "Add More!!" dialog button to clear the form for another entry.
     */
    void resetForm(){
        domainSpinner.setSelection(0);
        forwardToField.setText("");
        focusView(domainSpinner);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Reports this screen under screenTitle each time the fragment starts.
        CommonUtils.trackScreen(getActivity(), screenTitle);
    }
}
