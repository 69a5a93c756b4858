/*
 * Saves the cron email in the background for CronEmailFragment, started from saveEmail. It shows
 * the fragment's dialog and posts the request off the main thread. handleResponse then either
 * clears the input and calls loadEmail to show the stored value, or shows an error dialog.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.os.AsyncTask;

import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.common.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class CronEmailSaveTask extends AsyncTask<ServiceRequest, ServiceResponse, ServiceResponse> {
    final CronEmailFragment fragment;

    CronEmailSaveTask(CronEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressDialog.show();
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... params) {
        return executeRequest(params);
    }

    @Override
    protected void onPostExecute(ServiceResponse serviceResponse) {
        handleResponse(serviceResponse);
    }

    /***** do the actual request and return response *******/
    protected ServiceResponse executeRequest(ServiceRequest... param) {
        return ServiceClient.sendHttps(fragment.context, param[0]);
    }

    protected void handleResponse(ServiceResponse response) {
        fragment.progressDialog.dismiss();
        super.onPostExecute(response);
        try {
            // Unlike the load task, isSuccess is not checked. Content that is not JSON throws
            // here, and the outer catch shows the error dialog with the response as received.
            JSONObject json = new JSONObject(response.getContent());

            if (json.has("cpanelresult") && json.getJSONObject("cpanelresult").has("event") && json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                try {
                    JSONArray arr = new JSONArray(json.getJSONObject("cpanelresult").getString("data"));
                    String status = "";
                    for (int i = 0; i < arr.length(); i++) {
                        // Only the last element's status is kept.
                        status = arr.getJSONObject(i).getString("status");
                    }
                    // Only "0" counts as failure. An empty data array leaves status as "", which
                    // takes the success branch.
                    if (status.equals("0")) {
                        CommonUtils.showErrorDialog(fragment.getActivity(), response, "Cron Email", null, null);
                    } else {
                        fragment.statusMessage = "Email set successfully";
                        fragment.emailInput.setText("");
                        // Reloads so the address shown is the one the server now holds; loadEmail
                        // resets hasError and statusMessage again.
                        fragment.loadEmail();

                    }
                } catch (Exception e) {
                    Logger.logError(e.getMessage() + "");
                }
            } else {
                fragment.hasError = true;
                // The error is assigned here, replacing earlier text, and sent as the dialog
                // content with code 3000.
                fragment.statusMessage = json.getJSONObject("cpanelresult").optString("error");
                response.setContent(fragment.statusMessage);
                response.setStatusCode(3000);
                CommonUtils.showErrorDialog(fragment.getActivity(), response, "Cron Email", null, null);
            }

        } catch (Exception ex) {
            Logger.logError(ex.getMessage() + "");
            CommonUtils.showErrorDialog(fragment.getActivity(), response, "Cron Email", null, null);
        }
    }

}
