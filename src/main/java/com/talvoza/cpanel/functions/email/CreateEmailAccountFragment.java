/*
 * Screen for adding a mail account: it loads the domains to choose from, collects name, quota and
 * password, and posts the creation request. onCreateView shows a progress dialog and starts four
 * DomainListTask requests for the main, parked, addon and sub domains; domainHandler holds a
 * SpinnerHandler. Submit goes through CreateAccountSubmitClickListener to createAccount, which
 * runs an AddAccountTask. CreateResultHandler in createHandler dismisses the progress dialog,
 * shows the result and sets accountCreated, which onDetach reads to refresh the account list.
 */
package com.talvoza.cpanel.functions.email;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.domains.model.ParkDomainList;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.PasswordGenerator;
import com.talvoza.cpanel.util.ServiceRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

public class CreateEmailAccountFragment extends Fragment {


    Context context;
    EditText emailField, passwordField, quotaField;
    ProgressDialog progressDialog;
    CheckBox showPasswordBox;
    Spinner domainSpinner;
    View rootView;
    /**
     * Replaced by a new empty vector at the start of each loadDomains call, before any domain task
     * starts.
     */
    Vector<String> domains;
    ParkDomainList domainModel;

    DomainListTask parkedDomainTask, addonDomainTask,
            subDomainTask, mainDomainTask;
    /**
     * Each domain request carries one of these as its request id: 1 parked, 2 addon, 3 sub domain,
     * 4 main domain.
     */
    final int requestMainDomain = 4;
    final int requestParked = 1, requestAddon = 2, requestSubDomain = 3;

    public CreateEmailAccountFragment() {
    }

    /**
     * Built by the field initializers, so it exists before onCreateView runs; every message it
     * handles first dismisses progressDialog.
     */
    Handler createHandler = new CreateResultHandler(CreateEmailAccountFragment.this);
    /**
     * Set by CreateResultHandler after a success and cleared in onDetach once the account list has
     * been refreshed.
     */
    boolean accountCreated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_email_account_create,
                container, false);
        // context must be set before the ProgressDialog below is built from it.
        context = getActivity();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);
        CommonUtils.setLayoutTitle(rootView,
                getString(R.string.create_new_email_account));
        setHasOptionsMenu(true);
        // loadDomains calls methods on progressDialog, so it must come after the dialog is
        // created. The widgets below, domainSpinner included, are still unassigned while the
        // domain tasks start.
        loadDomains();
        domainSpinner = (Spinner) rootView.findViewById(R.id.spnEmailAccountCreateDomain);
        passwordField = (EditText) rootView.findViewById(R.id.edEmailAccountCreatePassword);
        showPasswordBox = (CheckBox) rootView.findViewById(R.id.cbEmailAccountCreateShowPassword);
        quotaField = (EditText) rootView.findViewById(R.id.edEmailAccountCreateQuota);
        emailField = (EditText) rootView.findViewById(R.id.edEmailAccountCreateEmail);
        ((ImageView) rootView.findViewById(R.id.imgFooterList)).setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(rootView,
                CreateEmailAccountFragment.this.getFragmentManager());
        showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener(CreateEmailAccountFragment.this));
        ((Button) rootView.findViewById(R.id.btnEmailAccountCreateGeneratePassword))
                .setOnClickListener(new GeneratePasswordClickListener(CreateEmailAccountFragment.this));
        ((Button) rootView.findViewById(R.id.btnSubmit)).setOnClickListener(
                new CreateAccountSubmitClickListener(CreateEmailAccountFragment.this));
        return rootView;
    }

    public void focusView(final View editTextResource) {
        editTextResource.requestFocus();
    }

    public void generatePassword(View v) {
        // Overwrites whatever the user typed. CreateAccountSubmitClickListener still requires at least 8
        // characters.
        passwordField.setText(new String(PasswordGenerator.generate(10, 18, 4,
                4, 2)));

    }

    void createAccount() {

        String email;
        if (emailField.getText().toString().indexOf("@") > 0) {
            String[] emailToken = emailField.getText().toString()
                    .split("@");
            email = emailToken[0];
        } else {
            email = emailField.getText().toString().trim();
        }
        // Only the dialog message is changed here; this method does not show the dialog.
        progressDialog.setMessage(getActivity().getString(R.string.creating_account_please_wait_));
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);
        try {
            // The local part and the password are URL-encoded. The user, the selected domain and
            // the trimmed quota are added as they are, and the quota has already passed the
            // digits-only check.
            request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=addpop&cpanel_jsonapi_version=2&user="
                    + AppConfig.username
                    + "&domain="
                    + domainSpinner.getSelectedItem()
                    + "&email="
                    + URLEncoder.encode(email, "UTF-8")
                    + "&quota="
                    + quotaField.getText().toString().trim()
                    + "&password="
                    + URLEncoder.encode(passwordField.getText().toString(), "UTF-8"));
        } catch (UnsupportedEncodingException uee) {
            Logger.logError("" + uee.getMessage());
        }
        request.setMethod("POST");
        // The #DOMAIN# and #PORT# markers stay in the base URL; nothing in this method fills them
        // in.
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        // A new task is built for each submission, because an AsyncTask instance can be executed
        // only once.
        AddAccountTask addAccountTask = new AddAccountTask(CreateEmailAccountFragment.this);
        addAccountTask.execute(request);
    }

    /**
     * Clears every input and selects the first domain so another account can be entered. If the
     * box was checked, unchecking it fires PasswordVisibilityListener, which masks the password
     * field again.
     */
    void resetForm() {
        emailField.setText("");
        quotaField.setText("");
        showPasswordBox.setChecked(false);
        passwordField.setText("");
        domainSpinner.setSelection(0);
        focusView(domainSpinner);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The account list is refreshed once on leaving, and only if an account was created while
        // this screen was attached; then the flag is cleared.
        if (accountCreated) {
            ((HomeScreenActivity) getActivity()).refreshEmailAccounts();
            accountCreated = false;
        }
    }

    public void loadDomains() {
        // Resets the state, shows a cancelable progress dialog, and starts one request per domain
        // kind, each on its own DomainListTask. They start in the order main, parked, addon, sub
        // domain, and this method waits for none of them.
        loadingDomains = false;
        dialogTitle = "";
        domains = new Vector();
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getActivity().getString(R.string.loading_domains_please_wait_));
        progressDialog.show();
        ServiceRequest mainDomainRequest = new ServiceRequest();
        mainDomainRequest.setRequestId(requestMainDomain);
        mainDomainRequest.setRawResponse(false);
        mainDomainRequest
                .setPath("cpanel_jsonapi_module=DomainLookup&cpanel_jsonapi_func=getmaindomain&cpanel_jsonapi_version=2");
        mainDomainRequest.setMethod("POST");
        mainDomainRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        mainDomainRequest.setSecure(true);
        mainDomainRequest.setUsername(AppConfig.username);
        mainDomainRequest.setPassword(AppConfig.password);
        mainDomainTask = new DomainListTask(
                CreateEmailAccountFragment.this);
        mainDomainTask.execute(mainDomainRequest);
        ServiceRequest parkedRequest = new ServiceRequest();
        parkedRequest.setRequestId(requestParked);
        parkedRequest.setRawResponse(false);
        parkedRequest
                .setPath("cpanel_jsonapi_module=Park&cpanel_jsonapi_func=listparkeddomains&cpanel_jsonapi_version=2");
        parkedRequest.setMethod("POST");
        parkedRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        parkedRequest.setSecure(true);
        parkedRequest.setUsername(AppConfig.username);
        parkedRequest.setPassword(AppConfig.password);
        parkedDomainTask = new DomainListTask(
                CreateEmailAccountFragment.this);
        parkedDomainTask.execute(parkedRequest);
        ServiceRequest addonRequest = new ServiceRequest();
        addonRequest.setRequestId(requestAddon);
        addonRequest.setRawResponse(false);
        addonRequest
                .setPath("cpanel_jsonapi_module=AddonDomain&cpanel_jsonapi_func=listaddondomains&cpanel_jsonapi_version=2");
        addonRequest.setMethod("POST");
        addonRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        addonRequest.setSecure(true);
        addonRequest.setUsername(AppConfig.username);
        addonRequest.setPassword(AppConfig.password);
        addonDomainTask = new DomainListTask(
                CreateEmailAccountFragment.this);
        addonDomainTask.execute(addonRequest);
        ServiceRequest subDomainRequest = new ServiceRequest();
        subDomainRequest.setRequestId(requestSubDomain);
        subDomainRequest.setRawResponse(false);
        subDomainRequest
                .setPath("cpanel_jsonapi_module=SubDomain&cpanel_jsonapi_func=listsubdomains&cpanel_jsonapi_version=2");
        subDomainRequest.setMethod("POST");
        subDomainRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        subDomainRequest.setSecure(true);
        subDomainRequest.setUsername(AppConfig.username);
        subDomainRequest.setPassword(AppConfig.password);
        subDomainTask = new DomainListTask(
                CreateEmailAccountFragment.this);
        subDomainTask.execute(subDomainRequest);
    }

    boolean loadingDomains = false;
    /**
     * Used as the title of the success dialog built in CreateResultHandler; loadDomains resets it.
     */
    String dialogTitle = "";
    Handler domainHandler = new SpinnerHandler(CreateEmailAccountFragment.this);

    /**
     * Screen name passed to CommonUtils.trackScreen each time the fragment starts.
     */
    final String title = "Add Email Account";

    @Override
    public void onStart() {
        super.onStart();

        CommonUtils.trackScreen(getActivity(), title);

    }
}
