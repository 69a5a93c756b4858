/*
 * Sends one delsubdomain request in the background and, on the UI thread, turns the cPanel JSON
 * reply into a row status for the fragment's deleteDialog. Each instance is paired with one
 * DialogState built by SubdomainDeleteSelectedClickListener. On a cPanel-reported failure the
 * response is rewritten to the error text with status 3000 before the error dialog is built.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

/**
 * Deletes one subdomain. Its result updates the matching row of deleteDialog: 2 for success, 3 for
 * failure.
 */
class DeleteDomainTask extends AsyncTask {

    final SubDomainListFragment fragment;

    DeleteDomainTask(SubDomainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast needs execute to receive a ServiceRequest array; any other array type throws
        // ClassCastException.
        return runRequest((ServiceRequest[]) params);
    }

    @Override
    protected void onPostExecute(Object response) {
        handleResponse((ServiceResponse) response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse runRequest(ServiceRequest... adapters) {
        // Only the first request is sent; an empty array throws on the background thread.
        return ServiceClient.sendHttps(this.fragment.context, adapters[0]);
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        if (response.isSuccess()) {
            try {
                JSONObject rootJson = new JSONObject(response.getContent());
                // Success needs cpanelresult.event.result equal to "1" and no cpanelresult.error.
                // A missing key throws; the exception is logged and the row is marked 3.
                if (rootJson.getJSONObject("cpanelresult").getJSONObject("event").getString("result")
                        .equals("1")) {
                    if (rootJson.getJSONObject("cpanelresult").has("error")) {
                        // getString is used here because has("error") has just confirmed that the
                        // key exists.
                        this.fragment.resultMessage = rootJson.getJSONObject("cpanelresult").getString("error");
                        response.setContent(this.fragment.resultMessage);
                        response.setStatusCode(3000);
                        this.fragment.deleteDialog.updateTaskStatus(response, 3,
                                CommonUtils.buildErrorDialog(response, this.fragment.context, "Subdomain Listing"));
                        return;
                    }
                    // A successful row gets no dialog, so null is passed.
                    this.fragment.deleteDialog.updateTaskStatus(response, 2,
                            null);
                    return;
                }
                // The error is read from cpanelresult. optString gives "" when error is absent.
                this.fragment.resultMessage = rootJson.getJSONObject("cpanelresult").optString("error");
                response.setContent(this.fragment.resultMessage);
                response.setStatusCode(3000);
                this.fragment.deleteDialog.updateTaskStatus(response, 3,
                        CommonUtils.buildErrorDialog(response, this.fragment.context, "Subdomain Listing"));
            } catch (Exception e) {
                // Unlike the branches above, this one keeps the response's original content and
                // status code, so the dialog shows the reply as received.
                Logger.logError("" + e.getMessage());
                this.fragment.deleteDialog.updateTaskStatus(response, 3,
                        CommonUtils.buildErrorDialog(response, this.fragment.context, "Subdomain Listing"));
            }
        } else {
            // A request that failed at the transport level is shown as it is, without parsing.
            this.fragment.deleteDialog.updateTaskStatus(response, 3,
                    CommonUtils.buildErrorDialog(response, this.fragment.context, "Subdomain Listing"));
        }
    }
}
