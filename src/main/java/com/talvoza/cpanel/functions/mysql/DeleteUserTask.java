/*
 * Sends one delete request of a multi-delete batch in the background and reports the outcome to
 * the fragment's TaskProgressDialog. MultipleDeleteClickListener creates one instance per selected
 * account. MultipleDeleteStartHandler executes each with its matching request. handleResponse then
 * marks the row statusDone or statusError, attaching an error dialog built by CommonUtils for
 * failures.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class DeleteUserTask extends AsyncTask {
    final MySqlUserListFragment listFragment;

    DeleteUserTask(MySqlUserListFragment mySqlUserListFragment) {
        listFragment = mySqlUserListFragment;
    }

    @Override
    protected Object doInBackground(Object[] serviceRequests) {
        return sendRequest((ServiceRequest[]) serviceRequests);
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
        return ServiceClient.sendHttps(listFragment.context, requests[0]);
    }

    /**
     * Runs on the UI thread through onPostExecute, so it can update the progress dialog directly.
     */
    protected void handleResponse(ServiceResponse response) {

        super.onPostExecute(response);

        if (response.isSuccess()) {
            try {

                JSONObject jsonObject = new JSONObject(response.getContent());

                // Success requires the event result to be the string "1" and no error key;
                // anything else reaches one of the statusError branches.
                if (jsonObject.getJSONObject("cpanelresult")
                        .getJSONObject("event").getString("result").equals("1")) {
                    if (jsonObject.getJSONObject("cpanelresult")
                            .has("error")) {
                        // The server error text becomes both content and status message, with
                        // status 3000, so the attached error dialog shows it.
                        response.setContent(jsonObject
                                .getJSONObject("cpanelresult").optString(
                                        "error"));
                        response.setStatusCode(3000);
                        response.setStatusMessage(jsonObject
                                .getJSONObject("cpanelresult")
                                .optString("error"));
                        listFragment.multiDeleteDialog.updateTaskStatus(response,
                                listFragment.statusError, CommonUtils.buildErrorDialog(response,
                                        listFragment.context, "MySQL User Listing"));
                    } else {
                        listFragment.multiDeleteDialog
                                .updateTaskStatus(response,
                                        listFragment.statusDone, null);
                    }
                } else {
                    // A result other than "1" keeps the original response content for the error
                    // dialog.
                    listFragment.multiDeleteDialog.updateTaskStatus(response,
                            listFragment.statusError, CommonUtils.buildErrorDialog(response,
                                    listFragment.context, "MySQL User Listing"));
                }
            } catch (Exception e) {
                // On a parse failure the row is marked as an error.
                Logger.logError(e.getMessage() + "");
                listFragment.multiDeleteDialog.updateTaskStatus(response,
                        listFragment.statusError, CommonUtils.buildErrorDialog(response,
                                listFragment.context, "MySQL User Listing"));
            }

        } else {
            // A failed HTTP call is reported as statusError with the response as returned by
            // ServiceClient.
            listFragment.multiDeleteDialog.updateTaskStatus(response,
                    listFragment.statusError, CommonUtils
                            .buildErrorDialog(response, listFragment.context,
                                    "MySQL User Listing"));
        }

    }
}
