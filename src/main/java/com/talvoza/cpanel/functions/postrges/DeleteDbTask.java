/*
 * Performs one Postgres database deletion for the bulk-delete dialog: the request goes out in the
 * background and the reply is checked on the main thread. Each outcome is passed to
 * owner.deleteDialog.updateTaskStatus, with a built error dialog attached whenever the deletion
 * did not succeed. DeleteStartHandler starts these tasks, and DeleteFinishedHandler later reads
 * the step statuses, treating 2 as success.
 */
package com.talvoza.cpanel.functions.postrges;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.util.Logger;

import org.json.JSONObject;

/**
 * Sends one deldb request and reports to owner.deleteDialog: status 2 on success, or status 3 with an
 * error dialog on failure.
 */
class DeleteDbTask extends AsyncTask {
    final PostgresDbListFragment owner;

    DeleteDbTask(PostgresDbListFragment fragment) {
        owner = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] serviceRequests) {
        // The cast needs a ServiceRequest array, which DeleteStartHandler passes.
        return sendRequest((ServiceRequest[]) serviceRequests);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((ServiceResponse) result);
    }

    protected ServiceResponse sendRequest(ServiceRequest... requests) {
        // Only the first request is sent.
        return ServiceClient.sendHttps(owner.context, requests[0]);
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        JSONObject json;
        if (response.isSuccess()) {
            try {
                json = new JSONObject(response.getContent());
                // Unlike the listing reply, event is read at the top level of the JSON, not under
                // cpanelresult.
                if (json.getJSONObject("event").getString("result").equals("1")) {
                    // A result of "1" still counts as a failure when an error key is present. The
                    // error text becomes both the content and the status message, with status code
                    // 3000, so the error dialog shows it.
                    if (json.has("error")) {
                        response.setContent(json.optString("error"));
                        response.setStatusCode(3000);
                        response.setStatusMessage(json.optString("error"));
                        owner.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, owner.context, "Postgres DB Listing"));
                    } else
                        owner.deleteDialog.updateTaskStatus(response, 2, null);
                } else {
                    // A result other than "1" reports the response unchanged as a failure.
                    owner.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, owner.context, "Postgres DB Listing"));
                }

            } catch (Exception e) {
                // JSON errors are logged and reported as status 3 with an error dialog.
                Logger.logError(e.getMessage() + "");
                owner.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, owner.context, "Postgres DB Listing"));
            }
        } else {
            // A transport or HTTP failure skips parsing altogether.
            owner.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, owner.context, "Postgres DB Listing"));
        }
    }
}
