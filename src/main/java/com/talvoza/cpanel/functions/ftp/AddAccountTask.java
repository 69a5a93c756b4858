/*
 * Sends one FTP account creation request off the main thread and turns the JSON reply into a
 * success message or an error dialog for FtpAccountCreateFragment. onPreExecute shows the owner's
 * progress dialog, doInBackground passes the request to ServiceClient.sendHttps, and onPostExecute
 * hands the reply to handleResponse. On success the text goes into the owner's pendingText and
 * message 0 is sent to its messageHandler. Each failure path writes the error into the response,
 * sets status code 3000 and shows an error dialog titled "Add FTP Account".
 */
package com.talvoza.cpanel.functions.ftp;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class AddAccountTask extends AsyncTask {

    /**
     * Fragment whose progressDialog, context, pendingText and messageHandler this task reads and
     * writes; progressDialog must exist before execute is called, as onPreExecute shows it.
     */
    final FtpAccountCreateFragment owner;

    AddAccountTask(FtpAccountCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runRequest((ServiceRequest[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((ServiceResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.progressDialog.show();
    }

    protected ServiceResponse runRequest(ServiceRequest... requests) {
        // Only the first request is sent and any others passed to execute are ignored; an empty
        // array throws here.
        return ServiceClient.sendHttps(owner.context, requests[0]);
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        try {
            JSONObject object;
            if (response.isSuccess()) {
                object = new JSONObject(response.getContent());
                // A result of "1" still counts as a failure when cpanelresult also carries an
                // error field, so both are checked.
                if ((object.getJSONObject("cpanelresult")
                        .getJSONObject("event").getString("result"))
                        .equals("1")) {
                    if (object.getJSONObject("cpanelresult").has("error")) {
                        owner.pendingText = object.getJSONObject("cpanelresult").getString("error");
                        response.setContent(owner.pendingText);
                        response.setStatusCode(3000);
                        CommonUtils.showErrorDialog(owner.getActivity(), response, "Add FTP Account", null, null);
                    } else {
                        owner.pendingText = owner.getActivity().getString(R.string.email_account_created_successfully);
                        owner.messageHandler.sendEmptyMessage(0);
                    }
                } else {
                    // When cpanelresult has no error text, the raw response body is shown instead.
                    owner.pendingText = object.getJSONObject("cpanelresult").optString("error", response.getContent());
                    response.setContent(owner.pendingText);
                    response.setStatusCode(3000);
                    CommonUtils.showErrorDialog(owner.getActivity(), response, "Add FTP Account", null, null);
                }
            } else {
                CommonUtils.showErrorDialog(owner.getActivity(), response, "Add FTP Account", null, null);
            }
            // Reached only when no exception is thrown; the catch below dismisses otherwise.
            owner.progressDialog.dismiss();
        } catch (Exception e) {
            Logger.logError("" + e.getMessage());
            owner.progressDialog.dismiss();
            if (response != null) {
                response.setContent("" + e.getMessage());
                response.setStatusCode(3000);
                CommonUtils.showErrorDialog(owner.getActivity(), response, "Add FTP Account", null, null);
            }
        }
    }

}
