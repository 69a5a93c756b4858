/*
 * Sends one database deletion from the batch built by DeleteDbsClickListener and reports its
 * outcome to the fragment's TaskProgressDialog. The reply counts as status 2 only when
 * cpanelresult.event.result is "1" and cpanelresult has no "error". Every other case is status 3
 * with an error dialog from CommonUtils.buildErrorDialog: HTTP failure, a result other than "1",
 * an "error" field, or a reply that cannot be parsed. DeleteCompleteHandler later reads status 2
 * to decide whether to reload the list.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class DeleteDbTask extends AsyncTask {
    final MySqlDbListFragment owner;

    DeleteDbTask(MySqlDbListFragment owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendRequest((ServiceRequest[]) params);
    }

    @Override
    protected void onPostExecute(Object response) {
        handleResponse((ServiceResponse) response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse sendRequest(ServiceRequest... requests) {
        // Sends only requests[0], the request DeleteStartHandler took from this task's step.
        return ServiceClient.sendHttps(owner.context, requests[0]);
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        if (response.isSuccess()) {
            try {
                JSONObject responseObject = new JSONObject(response.getContent());
                if (responseObject.getJSONObject("cpanelresult").getJSONObject("event").getString("result")
                        .equals("1")) {
                    // An "error" inside cpanelresult overrides result "1"; the error text becomes
                    // both content and status message, with code 3000, so the built dialog shows
                    // it.
                    if (responseObject.getJSONObject("cpanelresult").has("error")) {
                        response.setContent(responseObject.getJSONObject("cpanelresult").optString("error"));
                        response.setStatusCode(3000);
                        response.setStatusMessage(responseObject.getJSONObject("cpanelresult").optString("error"));
                        owner.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response,
                                owner.context, "MySQL DB Listing"));
                    } else
                        owner.deleteDialog.updateTaskStatus(response, 2, null);
                } else {
                    owner.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response,
                            owner.context, "MySQL DB Listing"));
                }
            } catch (Exception e) {
                Logger.logError("" + e.getMessage());
                // A reply that is not valid JSON, or lacks cpanelresult, event or result, is
                // reported as status 3 like the other failures.
                owner.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response,
                        owner.context, "MySQL DB Listing"));
            }
        } else {
            owner.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response,
                    owner.context, "MySQL DB Listing"));
        }
    }
}
