/*
 * Sends an add or edit zone-record request from DnsZoneEditFragment over HTTPS on a background
 * thread, then reports the outcome back to that fragment. onPreExecute shows the fragment's
 * progress dialog, and doInBackground hands the request to ServiceClient.sendHttps. handleResponse
 * runs on the UI thread and reads cpanelresult.event.result from the JSON reply. Success goes to
 * the fragment's handler as message 0, and each failure ends in an error dialog titled "Add DNS
 * Zone".
 */
package com.talvoza.cpanel.functions.dns;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class AddZoneTask extends AsyncTask {
    final DnsZoneEditFragment owner;

    AddZoneTask(DnsZoneEditFragment dnsZoneEditFragment) {
        owner = dnsZoneEditFragment;
    }

    protected ServiceResponse doInBackground(Object[] params) {
        return this.doRequest(((ServiceRequest[]) params));
    }

    protected void onPostExecute(Object result) {
        this.handleResponse(((ServiceResponse) result));
    }

    protected void onPreExecute() {
        super.onPreExecute();
        owner.progressDialog.show();
    }

    /**
     * Only the first element is sent; submitRecord passes a one-element array.
     */
    protected ServiceResponse doRequest(ServiceRequest[] request) {
        return ServiceClient.sendHttps(owner.context, request[0]);
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        try {
            if (response.isSuccess()) {
                JSONObject jObj = new JSONObject(response.getContent());
                // With a result other than "1", the dialog shows the "error" text of this reply,
                // kept in owner.errorMessage.
                if (!jObj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                    owner.errorMessage = jObj.getJSONObject("cpanelresult").optString("error");
                    response.setContent(owner.errorMessage);
                    response.setStatusCode(3000);
                    CommonUtils.showErrorDialog(owner.getActivity(), response, "Add DNS Zone", null, null);
                } else {
                    // A result of "1" still counts as a failure when cpanelresult carries an error
                    // key. Its text goes into errorMessage and the response gets status code 3000
                    // before the dialog is shown.
                    if (jObj.getJSONObject("cpanelresult").has("error")) {
                        owner.errorMessage = jObj.getJSONObject("cpanelresult").getString("error");
                        response.setContent(owner.errorMessage);
                        response.setStatusCode(3000);
                        CommonUtils.showErrorDialog(owner.getActivity(), response, "Add DNS Zone", null, null);
                    } else {
                        // Only a "1" result with no error key reaches here; ZoneSavedHandler then
                        // shows a toast, sets refreshOnDetach and leaves the form.
                        owner.handler.sendEmptyMessage(0);
                    }
                }
            } else {
                CommonUtils.showErrorDialog(owner.getActivity(), response, "Add DNS Zone", null, null);
            }
            owner.progressDialog.dismiss();
        } catch (Exception e) {
            Logger.logError("" + e.getMessage());
            owner.progressDialog.dismiss();
            if (response != null) {
                response.setContent("" + e.getMessage());
                response.setStatusCode(3000);
                CommonUtils.showErrorDialog(owner.getActivity(), response, "Add DNS Zone", null, null);
            }
        }
    }
}
