/*
 * Creates an addon domain in up to two steps for AddOnDomainCreateFragment. The background half
 * sends the first ServiceRequest over HTTPS, and the UI-thread half parses the cPanel JSON and
 * updates rows of the fragment's taskDialog. A successful reply to request id 0 starts the task at
 * tasks index 1 with the request at requests index 1, so the second step runs only after the
 * first. Each failure rewrites the response content to the error text and sets status 3000 before
 * passing it to CommonUtils.buildErrorDialog.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class AddAddonDomainTask extends AsyncTask {

    final AddOnDomainCreateFragment fragment;

    AddAddonDomainTask(AddOnDomainCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast needs execute to receive a ServiceRequest array, as the execute calls in
        // StartTasksHandler and handleResponse do; any other array type throws ClassCastException.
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
        // Only the first request is sent and any extra entries are ignored; an empty array throws
        // ArrayIndexOutOfBoundsException on the background thread.
        return ServiceClient.sendHttps(this.fragment.context, adapters[0]);
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        JSONObject rootJson;
        // A transport-level failure skips parsing; the current row and row 1 are both marked 3,
        // with an error dialog built from the unmodified response.
        if (response.isSuccess()) {
            try {
                rootJson = new JSONObject(response.getContent());
                // Request id 0 is the first step. It succeeds when cpanelresult.event.result
                // equals "1" and cpanelresult has no error key.
                if (response.getRequestId() == 0) {
                    if (rootJson.getJSONObject("cpanelresult").getJSONObject("event").getString("result")
                            .equals("1")) {
                        // A result of "1" that still carries an error counts as a failure; row 1
                        // is also marked 3, without a dialog, so the second step never starts.
                        if (rootJson.getJSONObject("cpanelresult").has("error")) {
                            this.fragment.pendingMessage = rootJson.getJSONObject("cpanelresult")
                                    .optString("error");
                            response.setContent(this.fragment.pendingMessage);
                            response.setStatusCode(3000);
                            this.fragment.taskDialog.updateTaskStatus(response, 3,
                                    CommonUtils.buildErrorDialog(response, this.fragment.context, "Add Addon Domain"));
                            this.fragment.taskDialog.updateTask(1, 3, null);
                        } else {
                            // On success row 0 goes to 2 and the second task is started here, on
                            // the UI thread; its row is then set to 1 so the dialog shows it as
                            // running.
                            this.fragment.taskDialog.updateTaskStatus(response, 2,
                                    null);
                            ((AddAddonDomainTask) this.fragment.tasks.get(1))
                                    .execute(new ServiceRequest[]{((DialogState) this.fragment.requests.get(1)).getRequest()});
                            ((DialogState) this.fragment.requests.get(1)).setStatus(1);
                            this.fragment.taskDialog.updateTask(1, 1, null);
                        }
                    } else {
                        // optString gives "" when cpanelresult has no error key, so the dialog may
                        // show an empty message.
                        this.fragment.pendingMessage = rootJson.getJSONObject("cpanelresult").optString("error");
                        response.setContent(this.fragment.pendingMessage);
                        response.setStatusCode(3000);
                        this.fragment.taskDialog.updateTaskStatus(response, 3,
                                CommonUtils.buildErrorDialog(response, this.fragment.context, "Add Addon Domain"));
                    }
                }
                // Request id 1 is the second step and uses the same success rule, but it touches
                // only its own row. A response with any other id is parsed but changes no row.
                if (response.getRequestId() == 1) {
                    if (rootJson.getJSONObject("cpanelresult").getJSONObject("event").getString("result")
                            .equals("1")) {
                        if (rootJson.getJSONObject("cpanelresult").has("error")) {
                            this.fragment.pendingMessage = rootJson.getJSONObject("cpanelresult")
                                    .optString("error");
                            response.setContent(this.fragment.pendingMessage);
                            response.setStatusCode(3000);
                            this.fragment.taskDialog.updateTaskStatus(response, 3,
                                    CommonUtils.buildErrorDialog(response, this.fragment.context, "Add Addon Domain"));
                            return;
                        }
                        this.fragment.taskDialog.updateTaskStatus(response, 2,
                                null);
                        return;
                    }
                    this.fragment.pendingMessage = rootJson.getJSONObject("cpanelresult").optString("error");
                    response.setContent(this.fragment.pendingMessage);
                    response.setStatusCode(3000);
                    this.fragment.taskDialog.updateTaskStatus(response, 3,
                            CommonUtils.buildErrorDialog(response, this.fragment.context, "Add Addon Domain"));
                }
            } catch (Exception e) {
                // JSON errors and missing keys are logged, and the current row and row 1 are marked 3.
                Logger.logError("" + e.getMessage());
                // String.valueOf turns a null exception message into the text "null" instead of
                // failing.
                response.setContent(String.valueOf(e.getMessage()));
                response.setStatusCode(3000);
                this.fragment.taskDialog.updateTaskStatus(response, 3,
                        CommonUtils.buildErrorDialog(response, this.fragment.context, "Add Addon Domain"));
                this.fragment.taskDialog.updateTask(1, 3,
                        CommonUtils.buildErrorDialog(response, this.fragment.context, "Add Addon Domain"));
            }
        } else {
            this.fragment.taskDialog.updateTaskStatus(response, 3,
                    CommonUtils.buildErrorDialog(response, this.fragment.context, "Add Addon Domain"));
            this.fragment.taskDialog.updateTask(1, 3,
                    CommonUtils.buildErrorDialog(response, this.fragment.context, "Add Addon Domain"));
        }
    }
}
