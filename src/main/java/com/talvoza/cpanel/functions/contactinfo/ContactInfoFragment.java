/*
 * Shows and edits the account's contact settings: a primary and secondary email and three
 * notification check boxes. Creating the view starts a load through LoadContactInfoTask, which
 * fills the widgets. The submit button runs SubmitClickListener, which validates and then calls
 * submitContactInfo to post the values through UpdateContactInfoTask. The tasks share
 * progressDialog, context, title and message with this fragment, and MessageHandler shows message
 * as a toast after a successful save.
 */
package com.talvoza.cpanel.functions.contactinfo;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceRequest;

public class ContactInfoFragment extends Fragment {

    CheckBox bandwidthLimit;
    CheckBox diskLimit;
    /**
     * Created in the constructor, so it exists before any task can post to it.
     */
    MessageHandler handler;
    CheckBox emailQuotaLimit;
    EditText primaryEmail;
    EditText secondaryEmail;
    ProgressDialog progressDialog;
    LoadContactInfoTask loadTask;
    Context context;
    View view;
    final String title = "Customer Account";
    /**
     * Cleared on each load and set by UpdateContactInfoTask to the success or error text.
     */
    String message = "";

    public ContactInfoFragment() {
        handler = new MessageHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(
                R.layout.fragment_contact_info, container, false);
        CommonUtils.setLayoutTitle(view, getString(R.string.account_information));
        context = getActivity();
        // Needs context, so the assignment above must come first.
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);

        setHasOptionsMenu(true);

        // Started before the widget fields are looked up; this holds because the task's
        // onPostExecute runs on the main thread only after onCreateView returns.
        loadContactInfo();

        this.primaryEmail = ((EditText) this.view
                .findViewById(R.id.edContactInfoEmailPrimary));

        this.secondaryEmail = ((EditText) this.view
                .findViewById(R.id.edContactInfoEmailSecondary));

        this.diskLimit = ((CheckBox) this.view
                .findViewById(R.id.cbContactInfoDiskLimit));

        this.bandwidthLimit = ((CheckBox) this.view
                .findViewById(R.id.cbContactInfoBandwidthLimit));

        this.emailQuotaLimit = ((CheckBox) this.view
                .findViewById(R.id.cbContactInfoEmailQuotaLimit));

        ((Button) this.view.findViewById(R.id.btnSubmit))
                .setOnClickListener(new SubmitClickListener(this));
        return this.view;
    }

    public void focusView(View view) {
        view.requestFocus();
    }

    void submitContactInfo() {
        progressDialog
                .setMessage("Updating information. Please wait..");

        ServiceRequest request = new ServiceRequest();

        request.setRequestId(1);
        request.setRawResponse(false);
        // Each check box becomes 1 or 0, and both emails are trimmed and passed through
        // Uri.encode, so for example "a+b" is sent as "a%2Bb".
        request
                .setPath("cpanel_jsonapi_module=CustInfo&cpanel_jsonapi_func=savecontactinfo&cpanel_jsonapi_version=2"
                        + "&notify_email_quota_limit="
                        + (emailQuotaLimit.isChecked() ? "1" : "0")
                        + "&notify_bandwidth_limit="
                        + (bandwidthLimit.isChecked() ? "1" : "0")
                        + "&notify_disk_limit="
                        + (diskLimit.isChecked() ? "1" : "0")
                        + "&email="
                        + Uri.encode(primaryEmail.getText().toString().trim())
                        + "&second_email="
                        + Uri.encode(secondaryEmail.getText().toString().trim()));
        request.setMethod("POST");
        request
                .setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);

        new UpdateContactInfoTask(this)
                .execute(new ServiceRequest[]{request});

        return;
    }

    public void loadContactInfo() {
        message = "";

        // Cancelable with the back key; submit does not reset this, so it stays cancelable
        // afterwards, while touches outside never cancel it.
        progressDialog.setCancelable(true);

        progressDialog
                .setMessage(getActivity().getString(R.string.loading_account_information_please_wait_));
        progressDialog.show();
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);
        request
                .setPath("cpanel_jsonapi_module=CustInfo&cpanel_jsonapi_func=displaycontactinfo&cpanel_jsonapi_version=2");
        request.setMethod("POST");
        request
                .setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);

        // A new task each time, since an AsyncTask instance can run only once.
        loadTask = new LoadContactInfoTask(this);
        loadTask.execute(new ServiceRequest[]{request});
    }

    public void onStart() {
        super.onStart();
        // The screen is tracked under the same title used for the update error dialogs.
        CommonUtils.trackScreen(getActivity(), title);
    }
}
