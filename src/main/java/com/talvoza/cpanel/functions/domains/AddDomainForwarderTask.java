/*
 * Sends the add-forwarder request off the main thread and turns the reply into UI feedback.
 * onPreExecute shows the fragment's progress dialog, and doInBackground sends the request through
 * ServiceClient.sendHttps. handleResponse then parses the JSON reply on the main thread. Only
 * event.result "1" with no error key counts as success. It stores a success message and sends 0 to
 * successHandler. Every other outcome puts a message into the response and shows an error dialog.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class AddDomainForwarderTask extends AsyncTask {
    final AddDomainForwarderFragment fragment;

    AddDomainForwarderTask(AddDomainForwarderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] sr) {
        return runRequest((ServiceRequest[]) sr);
    }

    @Override
    protected void onPostExecute(Object sr) {
        handleResponse((ServiceResponse) sr);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressDialog.show();
    }

    /**
     * Only the first request is sent, and any others passed in are ignored.
     */
    protected ServiceResponse runRequest(ServiceRequest... q) {
        return ServiceClient.sendHttps(fragment.context, q[0]);
    }

    protected void handleResponse(ServiceResponse r) {
        super.onPostExecute(r);
        try {
            if (r.isSuccess()) {
                JSONObject result = new JSONObject(r.getContent());
                // An API 1 reply carries event at the top level, not under cpanelresult. If it is
                // missing, the catch below dismisses the dialog and shows the error.
                if (result.getJSONObject("event").getString("result").equals("1")) {
                    // Even when result is "1", an error key makes this a failure and shows its
                    // text.
                    if (result.has("error")) {
                        fragment.resultMessage = result.getString("error");
                        r.setContent(fragment.resultMessage);
                        r.setStatusCode(3000);
                        CommonUtils.showErrorDialog(fragment.getActivity(), r, fragment.screenTitle, null, null);
                    } else {
                        fragment.resultMessage = "Domain forwarded successfully";
                        fragment.successHandler.sendEmptyMessage(0);
                    }
                } else {
                    // The text comes from this response, as in the branch above.
                    fragment.resultMessage = result.optString("error", r.getContent());
                    r.setContent(fragment.resultMessage);
                    r.setStatusCode(3000);
                    CommonUtils.showErrorDialog(fragment.getActivity(), r, fragment.screenTitle, null, null);
                }
            } else {
                CommonUtils.showErrorDialog(fragment.getActivity(), r, fragment.screenTitle, null, null);
            }
            // Also reached on success. ForwardResultHandler dismisses the dialog again when it
            // handles its queued message later.
            fragment.progressDialog.dismiss();
        } catch (Exception e) {
            // A null response fails at r.isSuccess() and ends here. The dialog is dismissed, but
            // with no response to show, no error dialog appears.
            Logger.logError(e.getMessage() + "");
            fragment.progressDialog.dismiss();
            if (r != null) {
                r.setContent("" + e.getMessage());
                r.setStatusCode(3000);
                CommonUtils.showErrorDialog(fragment.getActivity(), r, fragment.screenTitle, null, null);
            }
        }
    }
}
