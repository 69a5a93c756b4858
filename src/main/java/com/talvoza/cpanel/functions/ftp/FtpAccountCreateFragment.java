/*
 * Shows the form for adding an FTP account. onCreateView inflates the layout, builds a progress
 * dialog and attaches helper listener classes; each listener holds this fragment and works through
 * its fields. createAccount turns the form into a POST to the cPanel JSON API and hands it to
 * AddAccountTask, and clearForm resets the form. While needsRefresh is set, detaching the fragment
 * asks the host activity to reload the FTP account list.
 */
package com.talvoza.cpanel.functions.ftp;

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

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.PasswordGenerator;
import com.talvoza.cpanel.util.ServiceRequest;

import java.net.URLEncoder;

public class FtpAccountCreateFragment extends Fragment {
    Context context;
    String pendingText;
    EditText usernameField;
    EditText dirField;
    EditText quotaField;
    EditText passwordField;
    CheckBox showPasswordBox;
    CheckBox quotaBox;
    ProgressDialog progressDialog;
    View rootView;
    final int defaultMode = 0;
    /**
     * Read and cleared by onDetach; while it is true, leaving this screen reloads the FTP account
     * list once.
     */
    boolean needsRefresh = false;

    Handler messageHandler = new AddSuccessHandler(this);
    final String title = "Add FTP Account";


    public FtpAccountCreateFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ftp_account_create, container, false);
        context = getActivity();
        CommonUtils.setLayoutTitle(rootView, getString(R.string.create_ftp_account));
        // One dialog is reused for the whole screen; createAccount later swaps this loading text
        // for the account-creation message.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);
        // Show menu
        setHasOptionsMenu(true);
        // Initialize views
        usernameField = (EditText) rootView.findViewById(R.id.edFTPAccountCreateUsername);
        dirField = (EditText) rootView.findViewById(R.id.edFTPAccountCreateDir);
        quotaField = (EditText) rootView.findViewById(R.id.edFTPAccountCreateFTPQuota);
        passwordField = (EditText) rootView.findViewById(R.id.edFTPAccountCreatePassword);
        showPasswordBox = (CheckBox) rootView.findViewById(R.id.cbFTPAccountCreateShowPassword);
        quotaBox = (CheckBox) rootView.findViewById(R.id.cbFTPAccountCreateQuota);
        // Footer
        ImageView footerIcon = (ImageView) rootView.findViewById(R.id.imgFooterList);
        footerIcon.setVisibility(View.VISIBLE);
        // Set listeners
        CommonUtils.setFooterClickListener(rootView, getFragmentManager());
        Button submit = (Button) rootView.findViewById(R.id.btnSubmit);
        // Each listener is given this fragment and reads the form fields assigned above, so those
        // fields must be set before any listener can fire.
        submit.setOnClickListener(new ValidateFormListener(this));
        usernameField.setOnFocusChangeListener(new PathFocusListener(this));
        showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        quotaBox.setOnCheckedChangeListener(new UnlimitedQuotaListener(this));
        final Button btnGeneratePass = (Button) rootView.findViewById(R.id.btnFTPAccountCreateGeneratePassword);
        btnGeneratePass.setOnClickListener(new FormGeneratePasswordClickListener(this));
        return rootView;
    }

    public void focusView(View view) {
        view.requestFocus();
    }

    public void generatePassword(final View view) {
        // The generated characters replace the password field's current text.
        char[] password = PasswordGenerator.generate(10, 18, 4, 4, 2);
        passwordField.setText(new String(password));
    }

    /**
     * Builds the addftp request from the form. Only the password and directory are URL-encoded as
     * UTF-8, and the password is not trimmed, so leading or trailing spaces stay part of it. The directory, user and quota
     * are trimmed.
     */
    void createAccount() {
        progressDialog.setMessage(getActivity().getString(R.string.creating_account_please_wait_));
        ServiceRequest request = new ServiceRequest();
        // Request ID 0 is the only ID this fragment sends, and it tags the reply for the add task.
        request.setRequestId(0);
        request.setRawResponse(false);
        try {
            // For dir public_ftp/x, user bob and quota 50, the path ends
            // homedir=public_ftp%2Fx&pass=...&user=bob&quota=50. An empty quota field sends quota=
            // with nothing after it.
            request.setPath("cpanel_jsonapi_module=Ftp&cpanel_jsonapi_func=addftp&cpanel_jsonapi_version=2&homedir=" + URLEncoder.encode(dirField.getText().toString().trim(), "UTF-8") + "&pass=" + URLEncoder.encode(passwordField.getText().toString(), "UTF-8") + "&user=" + usernameField.getText().toString().trim() + "&quota=" + quotaField.getText().toString().trim());
        } catch (Exception e) {
            Logger.logError(""+e.getMessage().toString());
        }
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        // Credentials come from the static AppConfig fields, so the logged-in account must already
        // be stored there when this runs.
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new AddAccountTask(this).execute(new ServiceRequest[]{request});
    }

    void clearForm() {
        usernameField.setText("");
        dirField.setText("");
        passwordField.setText("");
        quotaField.setText("");
        // setChecked fires each box's change listener when its state flips, so the quota and
        // password-visibility listeners run as part of the reset.
        quotaBox.setChecked(false);
        showPasswordBox.setChecked(false);
        // Moving focus back to the username field can trigger PathFocusListener, which is attached
        // to that field.
        focusView(usernameField);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (needsRefresh) {
            ((HomeScreenActivity) getActivity()).refreshFtpAccounts();
            needsRefresh = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        CommonUtils.trackScreen(getActivity(), title);
    }
}
