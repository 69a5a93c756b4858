/*
 * Hosts the screen for creating an email forwarder on a cPanel account. On view creation it wires
 * the option and submit listeners and calls loadDomains, which starts three DomainListTasks whose
 * results reach the domain spinner through DomainsLoadedHandler. On submit, SubmitClickListener
 * validates the form, submitForwarder builds an addforward request, and AddForwarderTask sends it;
 * a success reaches ForwarderResultHandler. The helper classes share state by reading and writing
 * this fragment's package-private fields, such as progressDialog, dialogTitle, domains and
 * hasError, so those fields must be set before the tasks run.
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

public class ForwarderCreateFragment extends Fragment {
    View rootView;
    ProgressDialog progressDialog;
    final String pageTitle = "Add Email Forwarder";
    /**
     * Holds either the success title or the gathered error text, depending on which task wrote it
     * last; loadDomains resets it to empty.
     */
    String dialogTitle;

    Context context;
    Spinner domainSpinner;
    Spinner optionsSpinner;
    EditText toEmailInput, failureMsgInput, pipePathInput, fromEmailInput;

    /**
     * Kept so DomainsLoadedHandler can check whether all three listings have finished.
     */
    DomainListTask parkedTask, addonTask, subTask;
    ParkDomainList parkedDomains;
    /**
     * Raw Vector of domain names shared by the three listing tasks and the spinner adapter;
     * loadDomains puts the main domain at index 0 before any task appends.
     */
    Vector domains;

    /**
     * Request ids that DomainListTask switches on to choose how to parse each reply.
     */
    final int parkedRequestCode = 1;
    final int addonRequestCode = 2;
    final int subRequestCode = 3;

    /**
     * Set by any failing listing and read by DomainsLoadedHandler; only loadDomains clears it.
     */
    boolean hasError = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_forwarder_create, container, false);

        context = getActivity();
        CommonUtils.setLayoutTitle(rootView, getString(R.string.add_email_forwarder));

        // The dialog must exist before loadDomains, because the listing tasks show it in
        // onPreExecute.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);

        setHasOptionsMenu(true);

        domainSpinner = (Spinner) rootView.findViewById(R.id.spnEmailAccountCreateDomain);

        toEmailInput = (EditText) rootView.findViewById(R.id.edEmailForwarderToEmail);
        failureMsgInput = (EditText) rootView.findViewById(R.id.edEmailForwarderFailureMsg);
        pipePathInput = (EditText) rootView.findViewById(R.id.edEmailForwarderPathtoPipe);
        fromEmailInput = (EditText) rootView.findViewById(R.id.edEmailForwarderFromEmail);

        ((ImageView) rootView.findViewById(R.id.imgFooterList)).setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(rootView, getFragmentManager());

        optionsSpinner = (Spinner) rootView.findViewById(R.id.spnEmailForwarderOptions);
        optionsSpinner.setOnItemSelectedListener(new ForwarderOptionListener(this));

        Button btnSubmit = (Button) rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new SubmitClickListener(this));

        // Must run after the spinners and progress dialog are assigned, since the tasks and the
        // handler use them.
        loadDomains();

        return rootView;
    }

    public void focusView(View v) {
        v.requestFocus();
    }

    void submitForwarder() {
        String emailName = fromEmailInput.getText().toString().indexOf("@") > 0 ? fromEmailInput.getText().toString().substring(0, fromEmailInput.getText().toString().indexOf("@")) : fromEmailInput.getText().toString().trim();

        progressDialog.setMessage(getActivity().getString(R.string.creating_account_please_wait_));

        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);

        try {
            // The option name is taken from the string array at the options spinner's position, so
            // email_forwarding_options_name must follow the spinner's order. The user-typed fields
            // are UTF-8 URL-encoded, while the domain is appended as selected.
            request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=addforward&cpanel_jsonapi_version=2&domain=" + domainSpinner.getSelectedItem() + "&email=" + URLEncoder.encode(emailName, "UTF-8") + "&fwdopt=" + getResources().getStringArray(R.array.email_forwarding_options_name)[optionsSpinner.getSelectedItemPosition()] + "&failmsgs=" + URLEncoder.encode(failureMsgInput.getText().toString(), "UTF-8") + "&fwdemail=" + URLEncoder.encode(toEmailInput.getText().toString().trim(), "UTF-8") + "&pipefwd=" + URLEncoder.encode(pipePathInput.getText().toString().trim(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.logError("" + e.getMessage());
        }
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);

        // The "creating" message set above is what AddForwarderTask's onPreExecute displays.
        new AddForwarderTask(this).execute(request);
    }

    /**
     * Called from the success dialog's "Add More" button. It resets both spinners to their first
     * entry, which runs ForwarderOptionListener again if the option changes, and moves focus to
     * the domain spinner.
     */
    void clearForm() {
        toEmailInput.setText("");
        failureMsgInput.setText("");
        fromEmailInput.setText("");
        pipePathInput.setText("");

        domainSpinner.setSelection(0);
        optionsSpinner.setSelection(0);

        focusView(domainSpinner);
    }

    /**
     * Set by ForwarderResultHandler after a successful add, so leaving the screen refreshes the
     * forwarder list once.
     */
    boolean needsRefresh = false;

    @Override
    public void onDetach() {
        super.onDetach();

        // A refresh here requires the host activity to be a HomeScreenActivity.
        if (needsRefresh) {
            ((HomeScreenActivity) getActivity()).refreshForwarders();
            needsRefresh = false;
        }
    }

    /**
     * Created when the fragment is constructed, so it binds to the looper of the thread that
     * creates the fragment.
     */
    Handler forwarderAddedHandler = new ForwarderResultHandler(this);


    public void loadDomains() {
        // The reset matters because every listing task appends to domains and dialogTitle; running
        // again without it would repeat names and errors.
        hasError = false;
        dialogTitle = "";
        domains = new Vector();
        domains.add(AppConfig.mainDomain);

        // Cancelable so the user can dismiss the loading dialog while the three listings are in
        // flight.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getActivity().getString(R.string.loading_domains_please_wait_));
        progressDialog.show();

        ServiceRequest parkRequest = new ServiceRequest();
        parkRequest.setRequestId(parkedRequestCode);
        parkRequest.setRawResponse(false);
        parkRequest.setPath("cpanel_jsonapi_module=Park&cpanel_jsonapi_func=listparkeddomains&cpanel_jsonapi_version=2");
        parkRequest.setMethod("POST");
        parkRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        parkRequest.setSecure(true);
        parkRequest.setUsername(AppConfig.username);
        parkRequest.setPassword(AppConfig.password);


        // The three tasks start one after another; their requests differ only in id and in the
        // cPanel module and function path.
        parkedTask = new DomainListTask(this);
        parkedTask.execute(parkRequest);

        ServiceRequest addonRequest = new ServiceRequest();
        addonRequest.setRequestId(addonRequestCode);
        addonRequest.setRawResponse(false);
        addonRequest.setPath("cpanel_jsonapi_module=AddonDomain&cpanel_jsonapi_func=listaddondomains&cpanel_jsonapi_version=2");
        addonRequest.setMethod("POST");
        addonRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        addonRequest.setSecure(true);
        addonRequest.setUsername(AppConfig.username);
        addonRequest.setPassword(AppConfig.password);

        addonTask = new DomainListTask(this);
        addonTask.execute(addonRequest);

        ServiceRequest subRequest = new ServiceRequest();
        subRequest.setRequestId(subRequestCode);
        subRequest.setRawResponse(false);
        subRequest.setPath("cpanel_jsonapi_module=SubDomain&cpanel_jsonapi_func=listsubdomains&cpanel_jsonapi_version=2");
        subRequest.setMethod("POST");
        subRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        subRequest.setSecure(true);
        subRequest.setUsername(AppConfig.username);
        subRequest.setPassword(AppConfig.password);

        subTask = new DomainListTask(this);
        subTask.execute(subRequest);
    }

    /**
     * Shared by all three listing tasks; each one posts message 0 here after a successful HTTP
     * reply.
     */
    Handler domainsLoadedHandler = new DomainsLoadedHandler(this);


    @Override
    public void onStart() {
        super.onStart();

        CommonUtils.trackScreen(getActivity(), "Add Email Forwarder");
    }
}
