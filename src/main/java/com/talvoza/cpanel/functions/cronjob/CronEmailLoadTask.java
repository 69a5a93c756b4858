/*
 * Fetches the cron email address in the background for CronEmailFragment. execute shows the
 * fragment's dialog, and ServiceClient sends the request off the main thread. handleResponse then
 * dismisses the dialog and either writes the address into currentEmailView or shows an error
 * dialog.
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

class CronEmailLoadTask extends AsyncTask<ServiceRequest, ServiceResponse, ServiceResponse> {
    final CronEmailFragment fragment;

    CronEmailLoadTask(CronEmailFragment fragment) {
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
        // The dialog is dismissed first so it closes on every path, including parse failures.
        fragment.progressDialog.dismiss();
        super.onPostExecute(response);
        try {
            if (response.isSuccess()) {
                int requestId = response.getRequestId();

                JSONObject json = new JSONObject(response.getContent());
                switch (requestId) {
                    case 1:

                        // Only a reply with cpanelresult.event.result equal to "1" counts as
                        // success; anything else goes to the error branch.
                        if (json.has("cpanelresult") && json.getJSONObject("cpanelresult").has("event") && json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {

                            try {
                                JSONArray arr = new JSONArray(json.getJSONObject("cpanelresult").getString("data"));
                                // Each element overwrites the text, so the last one wins. With
                                // data holding entries "first" and "second", the view shows
                                // "second"; an empty array leaves the old text.
                                for (int i = 0; i < arr.length(); i++) {
                                    fragment.currentEmailView.setText(arr.getJSONObject(i).getString("email"));
                                }
                            } catch (Exception e) {
                                Logger.logError(e.getMessage() + "");
                            }
                        } else {
                            fragment.hasError = true;
                            // The error is appended here, not assigned. The content is then
                            // replaced and code 3000 set before the response goes to the error
                            // dialog. If cpanelresult is missing, this line throws and the outer
                            // catch only logs.
                            fragment.statusMessage += json.getJSONObject("cpanelresult").optString("error");
                            response.setContent(fragment.statusMessage);
                            response.setStatusCode(3000);
                            CommonUtils.showErrorDialog(fragment.getActivity(), response, "Cron Email", null, null);
                        }
                        break;

                    default:
                        break;
                }
            } else {
                CommonUtils.showErrorDialog(fragment.getActivity(), response, "Cron Email", null, null);
            }
        } catch (Exception ex) {
            // A null response fails at isSuccess and also ends up here: it is logged, and no
            // dialog is shown.
            Logger.logError(ex.getMessage() + "");
        }
    }
}
