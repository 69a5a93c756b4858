/*
 * Screen that shows the account's current cron notification address and lets the user set a new
 * one. onCreateView builds a shared ProgressDialog and starts loadEmail, and EmailSubmitListener
 * validates the input before calling saveEmail. CronEmailLoadTask writes the fetched address into
 * currentEmailView. CronEmailSaveTask calls loadEmail again after a successful save, so the shown
 * address is refreshed from the server. The tasks read and write this fragment's package-private
 * fields directly, including hasError and statusMessage.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceRequest;

public class CronEmailFragment extends Fragment {
    Context context;
    View rootView;
    ProgressDialog progressDialog;
    /**
     * This id is sent with both requests; CronEmailLoadTask acts only on responses whose request
     * id is 1.
     */
    final int requestCode = 1;
    TextView currentEmailView;
    EditText emailInput;
    CronEmailLoadTask loadTask;
    String statusMessage;
    boolean hasError = false;

    final String title = "Cron Email";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cronjob_set_email, container, false);

        context = getActivity();
        CommonUtils.setLayoutTitle(rootView, getString(R.string.cron_email));


        // The dialog must exist before loadEmail below, which sets its message and shows it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);

        this.setHasOptionsMenu(true);
        // The load starts before the views are looked up. Its result is delivered on the main
        // thread after onCreateView returns, and by then currentEmailView is set.
        loadEmail();

        currentEmailView = (TextView) rootView.findViewById(R.id.txtCronjobCurrEmail);
        emailInput = (EditText) rootView.findViewById(R.id.edEmailDomainForwardCreateEmail);

        Button submitBtn = (Button) rootView.findViewById(R.id.btnSubmit);

        submitBtn.setOnClickListener(new EmailSubmitListener(this));

        return rootView;
    }

    public void focusView(View v) {
        v.requestFocus();
    }

    void saveEmail() {

        ServiceRequest request = new ServiceRequest();

        request.setRequestId(requestCode);
        request.setRawResponse(false);

        // the address is encoded so characters such as '+' or '&' reach the server unchanged
        request.setPath("cpanel_jsonapi_module" + "=" + "Cron" + "&" + "cpanel_jsonapi_func" + "=" + "set_email" + "&" + "cpanel_jsonapi_version" + "=" + "2"  + "&" +"email"+"="+  Uri.encode(emailInput.getText().toString().trim()) );

        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new CronEmailSaveTask(this).execute( request);
        // execute has already run onPreExecute, which shows the dialog, so this line only changes
        // the text of the dialog already on screen.
        progressDialog.setMessage(getActivity().getString(R.string.cron_set_email_please_wait_));
    }

    public void loadEmail() {
        // Both are reset for each load because CronEmailLoadTask appends its error text to
        // statusMessage instead of replacing it.
        hasError = false;
        statusMessage = "";

        progressDialog.setCancelable(true);

        progressDialog.setMessage(getActivity().getString(R.string.loading_cron_email_please_wait_));
        progressDialog.show();

        ServiceRequest request = new ServiceRequest();

        request.setRequestId(requestCode);
        request.setRawResponse(false);

        request.setPath("cpanel_jsonapi_module" + "=" + "Cron" + "&" + "cpanel_jsonapi_func" + "=" + "get_email" + "&" + "cpanel_jsonapi_version" + "=" + "2");

        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);

        loadTask = new CronEmailLoadTask(this);
        loadTask.execute( request);
    }


    @Override
    public void onStart() {
        super.onStart();
        CommonUtils.trackScreen(getActivity(), title);
    }
}
