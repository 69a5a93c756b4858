/*
 * Sends one enable or disable request in the background with the progress dialog shown, then
 * reports the outcome. A reply that has data and status "1" sends message 1 to the fragment's
 * handler, which reloads the screen. A failed request, an error status or unreadable JSON shows an
 * error dialog instead and leaves the list unchanged.
 */
package com.talvoza.cpanel.functions.modsecurity;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONException;
import org.json.JSONObject;

class ToggleDomainsTask extends AsyncTask {
    final ModSecurityFragment fragment;

    ToggleDomainsTask(ModSecurityFragment modSecurityFragment) {
        super();
        fragment = modSecurityFragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return callApi((ServiceRequest[]) params);
    }

    @Override
    protected void onPostExecute(Object res) {
        handleResponse((ServiceResponse) res);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is shown before the request starts and dismissed first thing in
        // handleResponse, and again on the exception path, so it does not stay up after a failure.
        fragment.progressDialog.show();
    }

    protected ServiceResponse callApi(ServiceRequest... params) {
        return ServiceClient.sendHttps(fragment.context, params[0]);
    }

    protected void handleResponse(ServiceResponse resp) {
        super.onPostExecute(resp);
        try {
            fragment.progressDialog.dismiss();
            if (resp.isSuccess()) {
                JSONObject response = null;
                response = new JSONObject(resp.getContent());

                switch (resp.getRequestId()) {
                    case 1:
                        // Applies the same checks as LoadDomainsTask: data must be present and the
                        // status must be exactly "1".
                        if (!response.has("data") || !response.getString("status").equals("1")) {
                            String errMsg = response.has("error") ? response.getString("error") : "Unknown error";

                            resp.setContent(errMsg);
                            resp.setStatusCode(3000);
                            CommonUtils.showErrorDialog(fragment.getActivity(), resp, fragment.moduleTitle, null, null);
                            return;
                        }

                        fragment.handler.sendEmptyMessage(1);
                        break;
                }
            } else {
                CommonUtils.showErrorDialog(fragment.getActivity(), resp, fragment.moduleTitle, null, null);
            }
        } catch (Exception e) {
            fragment.progressDialog.dismiss();
            Logger.logError("" + e.getMessage());
            // Only JSON errors get a dialog; any other exception is just logged.
            if (e instanceof JSONException) {
                resp.setContent("Unknown error");
                resp.setStatusCode(3000);
                CommonUtils.showErrorDialog(fragment.getActivity(), resp, fragment.moduleTitle, null, null);
            }
        }
    }
}
