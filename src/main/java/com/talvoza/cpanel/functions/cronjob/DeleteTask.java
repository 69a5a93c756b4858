/*
 * Sends one cron job removal request in the background for the bulk delete and reports the outcome
 * to the fragment's TaskProgressDialog. Each task is executed once by DeleteStartHandler. Its
 * outcome reaches the dialog through updateTaskStatus, as status 2 for success or as 3 together
 * with an error dialog for failure.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.util.Logger;

import org.json.JSONObject;

/**
 * We will fire a Asynctask when deleting cron job
 */
class DeleteTask extends AsyncTask {
    final CronjobListFragment fragment;

    DeleteTask(CronjobListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // DeleteStartHandler passes exactly one request, and only the first element of the array
        // is sent.
        return executeRequest((ServiceRequest[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((ServiceResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse executeRequest(ServiceRequest... params) {
        // Runs on the worker thread and blocks until the reply arrives.
        return ServiceClient.sendHttps(fragment.context, params[0]);
    }

    /**
     * Handle respone container and report the task status to the dialog
     *
     * @param result the server response
     */
    protected void handleResponse(ServiceResponse result) {
        // Called from onPostExecute, so it runs on the main thread and can update the dialog
        // directly.
        super.onPostExecute(result);
        if (result.isSuccess()) {
            try {
                JSONObject json = new JSONObject(result.getContent());
                // Success requires event.result to equal "1"; a reply missing cpanelresult or
                // event throws and is handled by the catch below.
                if (json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                    // Even with result "1", an error field counts as failure; code 3000 and the
                    // error text are copied into the response so the error dialog can show them.
                    if (json.getJSONObject("cpanelresult").has("error")) {
                        result.setContent(json.getJSONObject("cpanelresult").optString("error"));
                        result.setStatusCode(3000);
                        result.setStatusMessage(json.getJSONObject("cpanelresult").optString("error"));
                        fragment.deleteDialog.updateTaskStatus(result, 3, CommonUtils.buildErrorDialog(result, fragment.context, "Cron Jobs Listing"));
                    } else {
                        fragment.deleteDialog.updateTaskStatus(result, 2, null);
                    }
                } else {
                    fragment.deleteDialog.updateTaskStatus(result, 3, CommonUtils.buildErrorDialog(result, fragment.context, "Cron Jobs Listing"));
                }
            } catch (Exception ex) {
                // A parse failure is reported as a failed task and logged.
                fragment.deleteDialog.updateTaskStatus(result, 3, CommonUtils.buildErrorDialog(result, fragment.context, "Cron Jobs Listing"));
                Logger.logError("" + ex.getMessage());
            }
        } else {
            // A transport failure fails the row without any parsing.
            fragment.deleteDialog.updateTaskStatus(result, 3, CommonUtils.buildErrorDialog(result, fragment.context, "Cron Jobs Listing"));
        }
    }
}
