/*
 * Sends one delete request from a bulk delete in the background and reports the outcome to the
 * list fragment's TaskProgressDialog rather than showing dialogs itself. DeleteStartHandler
 * executes one instance for each queued step. handleResponse marks the step with status 2 on
 * success and 3 on every failure path, attaching an error dialog built by
 * CommonUtils.buildErrorDialog to each failure. DeleteResultHandler later reads these statuses to
 * decide whether to reload the list.
 */
package com.talvoza.cpanel.functions.ftp;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class DeleteAccountTask extends AsyncTask {

    final FtpAccountListFragment owner;

    DeleteAccountTask(FtpAccountListFragment owner) {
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
    }

    protected ServiceResponse runRequest(ServiceRequest... requests) {
        // Only requests[0] is sent; DeleteStartHandler passes exactly one request to each task.
        return ServiceClient.sendHttps(owner.context, requests[0]);
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        if (response.isSuccess()) {
            try {
                JSONObject object = new JSONObject(response.getContent());
                if ((object.getJSONObject("cpanelresult")
                        .getJSONObject("event")
                        .getString("result")).equals("1")) {
                    // A result of "1" with an error field is still a failure; the error text
                    // becomes both content and status message, with status code 3000.
                    if (object.getJSONObject("cpanelresult").has("error")) {
                        response.setContent(object.getJSONObject("cpanelresult").optString("error"));
                        response.setStatusCode(3000);
                        response.setStatusMessage(object.getJSONObject("cpanelresult").optString("error"));
                        owner.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, owner.context, "FTP Account Listing"));
                    } else {
                        owner.deleteDialog.updateTaskStatus(response, 2, null);
                    }
                } else {
                    owner.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, owner.context, "FTP Account Listing"));
                }
            } catch (Exception e) {
                // On a malformed body the error is logged and the entry is marked as failed.
                Logger.logError("" + e.getMessage());
                owner.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, owner.context, "FTP Account Listing"));
            }
        } else {
            // A response that is not successful skips parsing and is marked failed unchanged.
            owner.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, owner.context, "FTP Account Listing"));
        }
    }

}
