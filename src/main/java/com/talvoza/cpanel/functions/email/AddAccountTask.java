/*
 * Sends an add-account request for the create fragment off the main thread and turns the cPanel
 * JSON reply into either a success signal or an error dialog. onPreExecute shows the owner's
 * progress dialog, doInBackground sends the first request over HTTPS, and onPostExecute hands the
 * reply to handleResult, which reads cpanelresult.event.result. The owner's dialogTitle is left
 * holding either the success string or the server error text.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class AddAccountTask extends AsyncTask<ServiceRequest, String, ServiceResponse> {
    final CreateEmailAccountFragment owner;

    AddAccountTask(CreateEmailAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... params) {
        return sendRequest(params);

    }

    @Override
    protected void onPostExecute(ServiceResponse result) {
        handleResult(result);

    }


    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        owner.progressDialog.show();
    }

    protected ServiceResponse sendRequest(ServiceRequest... params) {
        // Only the first request is sent; any further arguments to execute are ignored.
        return ServiceClient.sendHttps(owner.context, params[0]);
    }

    protected void handleResult(ServiceResponse result) {
        super.onPostExecute(result);
        try {
            // A null result throws NullPointerException here; the catch then dismisses the dialog
            // but shows nothing, because of its null check.
            if (result.isSuccess()) {

                JSONObject obj = new JSONObject(result.getContent());

                if (obj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {

                    // Even when the event result is "1", an error key in cpanelresult turns the
                    // reply into a failure.
                    if (obj.getJSONObject("cpanelresult").has("error")) {
                        owner.dialogTitle = obj.getJSONObject("cpanelresult").getString("error");
                        result.setContent(owner.dialogTitle);
                        result.setStatusCode(3000);
                        CommonUtils.showErrorDialog(owner.getActivity(), result, "Add Email Account", null, null);
                    } else {
                        owner.dialogTitle = owner.getActivity().getString(R.string.email_account_created_successfully);
                        // Success is signalled to the owner through createHandler with what 0; the
                        // progress dialog is dismissed after the branches, on every path that does
                        // not throw.
                        owner.createHandler.sendEmptyMessage(0);

                    }
                } else {
                    // On a failed event the server's error text is shown.
                    owner.dialogTitle = obj.getJSONObject("cpanelresult").optString("error");
                    result.setContent(owner.dialogTitle);
                    result.setStatusCode(3000);
                    CommonUtils.showErrorDialog(owner.getActivity(), result, "Add Email Account", null, null);
                }
            } else {
                CommonUtils.showErrorDialog(owner.getActivity(), result, "Add Email Account", null, null);
            }


            // If parsing throws, this line is skipped and the catch below dismisses the dialog.
            owner.progressDialog.dismiss();
        } catch (Exception ex) {
            // Any exception, such as a missing cpanelresult or event field, lands here: the
            // message is logged, the dialog is dismissed, and the text is shown as a status-3000
            // error when a response exists.
            Logger.logError("" + ex.getMessage());
            owner.progressDialog.dismiss();
            if (result != null) {
                result.setContent("" + ex.getMessage());
                result.setStatusCode(3000);
                CommonUtils.showErrorDialog(owner.getActivity(), result, "Add Email Account", null, null);
            }
        }

    }
}
