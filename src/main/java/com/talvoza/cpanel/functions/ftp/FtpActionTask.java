/*
 * Runs one HTTPS request for FtpAccountDetailFragment in the background and acts on the JSON reply
 * on the UI thread. onPreExecute shows the owner's loading dialog, and doInBackground sends the
 * first parameter through ServiceClient. handleResult then dismisses the dialog and branches on
 * the request ID: 1 for a delete, 3 for a quota change, 4 for a password change and 5 for ending a
 * session. A success stores a message in owner.resultMessage and signals the owner's matching
 * handler, or shows a toast for case 5. Failures go to the error dialog, usually with status 3000
 * and the server's error text.
 */
package com.talvoza.cpanel.functions.ftp;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.common.CommonUtils;

import org.json.JSONObject;

class FtpActionTask extends AsyncTask {
    final FtpAccountDetailFragment owner;

    FtpActionTask(FtpAccountDetailFragment fragment) {
        this.owner = fragment;
    }

    protected Object doInBackground(Object[] params) {
        // Only params[0] is sent; any further parameters are ignored.
        return this.runRequest(new ServiceRequest[] { (ServiceRequest) params[0] });
    }

    protected void onPostExecute(Object param) {
        this.handleResult((ServiceResponse) param);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.owner.loading.show();
    }

    protected ServiceResponse runRequest(ServiceRequest[] requests) {
        return ServiceClient.sendHttps(this.owner.context, requests[0]);
    }

    protected void handleResult(ServiceResponse response) {
        JSONObject json = null;
        // AsyncTask's own onPostExecute does nothing, so this call does not affect the handling
        // below.
        super.onPostExecute(response);
        try {
            owner.loading.dismiss();
            if (response.isSuccess()) {
                json = new JSONObject(response.getContent());
                switch (response.getRequestId()) {
                    case 1:
                        // For a delete, event.result must be "1" and cpanelresult must carry no
                        // error key at all. Any error key, even an empty one, is shown as a
                        // failure with status 3000.
                        if (json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            if (json.getJSONObject("cpanelresult").has("error")) {
                                response.setContent(json.getJSONObject("cpanelresult").optString("error"));
                                response.setStatusCode(3000);
                                response.setStatusMessage(json.getJSONObject("cpanelresult").optString("error"));
                                CommonUtils.showErrorDialog(owner.getActivity(), response, "FTP Account Detail Info", null, null);
                            } else {
                                owner.resultMessage = owner.getString(R.string.ftp_account_deleted_successfully);
                                owner.deleteHandler.sendEmptyMessage(0);
                            }
                        } else {
                            CommonUtils.showErrorDialog(owner.getActivity(), response, "FTP Account Detail Info", null, null);
                        }
                        break;
                    case 3:
                        if (json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            // Unlike the other cases, an error whose text contains "no error" in
                            // any letter case, such as "No Error", still counts as a quota
                            // success.
                            if (json.getJSONObject("cpanelresult").has("error") && !json.getJSONObject("cpanelresult").optString("error").toLowerCase().contains("no error")) {
                                response.setContent(json.getJSONObject("cpanelresult").optString("error"));
                                response.setStatusCode(3000);
                                response.setStatusMessage(json.getJSONObject("cpanelresult").optString("error"));
                                CommonUtils.showErrorDialog(owner.getActivity(), response, "FTP Account Detail Info", null, null);
                            } else {
                                owner.resultMessage = owner.getString(R.string.quota_updated_successfully);
                                owner.quotaHandler.sendEmptyMessage(0);
                            }
                        }
                        // A result other than "1" ends the quota case with no dialog or handler
                        // message; the password case below behaves the same way.
                        break;
                    case 4:
                        if (json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            if (json.getJSONObject("cpanelresult").has("error")) {
                                // Error occured
                                response.setContent(json.getJSONObject("cpanelresult").optString("error"));
                                response.setStatusCode(3000);
                                response.setStatusMessage(json.getJSONObject("cpanelresult").optString("error"));
                                CommonUtils.showErrorDialog(owner.getActivity(), response, "FTP Account Detail Info", null, null);
                            } else {
                                // Success
                                owner.resultMessage = owner.getString(R.string.password_updated_successfully);
                                owner.passwordHandler.sendEmptyMessage(0);
                            }
                        }
                        break;
                    case 5:
                        if (response.isSuccess()) {
                            // Session replies are read at the top level, not under cpanelresult.
                            // Success needs a data key and a status of "1"; otherwise the errors
                            // text, or "Unknown error", becomes the dialog content.
                            if (json.has("data") && json.getString("status").equals("1")) {
                                Toast.makeText(owner.context, "Session killed successfully.", Toast.LENGTH_SHORT).show();
                            } else {
                                response.setContent(json.has("errors") ? json.getString("errors") : "Unknown error");
                                CommonUtils.showErrorDialog(owner.getActivity(), response, "FTP Account Detail Info", null, null);
                            }
                        } else {
                            CommonUtils.showErrorDialog(owner.getActivity(), response, "FTP Account Detail Info", null, null);
                        }
                        break;
                }
            } else {
                // Request failed
                CommonUtils.showErrorDialog(owner.getActivity(), response, "FTP Account Detail Info", null, null);
            }
            owner.loading.dismiss();
        } catch (Exception e) {
            // A reply missing cpanelresult or event lands here. It is logged and shown in the
            // error dialog.
            Logger.logError("" + e.getMessage());
            // A null response fails at isSuccess above and reaches this catch, where it is only
            // logged.
            if (response != null) {
                response.setStatusCode(3000);
                response.setStatusMessage("" + e.getMessage());
                CommonUtils.showErrorDialog(owner.getActivity(), response, "FTP Account Detail Info", null, null);
            }
        }
    }
}
