/*
 * Runs one cpanel request for the FTP account list fragment in the background and branches on the
 * response's request id. Id 1 is a listing whose body is loaded into a new AccountList; id 2 is a
 * single delete whose outcome becomes a toast text or an error dialog. Successful results are
 * passed on with message 0, through listHandler for id 1 and deleteDoneHandler for id 2. The
 * fragment's progress dialog is dismissed after the switch, whatever the id or outcome.
 */
package com.talvoza.cpanel.functions.ftp;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.ftp.model.AccountList;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class ListAccountsTask extends AsyncTask {

    final FtpAccountListFragment owner;

    ListAccountsTask(FtpAccountListFragment owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runRequest((ServiceRequest[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((ServiceResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse runRequest(ServiceRequest... requests) {
        // Only requests[0] is sent; the response's request id, not the task, decides how
        // handleResponse treats it.
        return ServiceClient.sendHttps(owner.context, requests[0]);
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        JSONObject json;
        switch (response.getRequestId()) {
            case 1:
                try {
                    if (response.isSuccess()) {
                        json = new JSONObject(response.getContent());
                        // A body without cpanelresult raises no exception here; it falls to the
                        // else branch and is reported as an error.
                        if ((json.has("cpanelresult")
                                && (json.getJSONObject("cpanelresult")
                                .getJSONObject("event")
                                .getString("result")).equals("1"))) {
                            // The fragment's list is replaced by a fresh AccountList parsed from
                            // the same body, and listHandler is signalled only after it is in
                            // place.
                            owner.accountList = new AccountList();
                            owner.accountList.loadFromJson(response.getContent());
                            owner.listHandler.sendEmptyMessage(0);
                        } else {
                            // The error is read from cpanelresult, else from the top level; if
                            // it is missing, "Unknown error" is shown.
                            String tempBuff = json.has("cpanelresult") && json.getJSONObject("cpanelresult").has("error")
                                    ? json.getJSONObject("cpanelresult").optString("error")
                                    : json.has("error") ? json.getString("error") : "Unknown error";
                            response.setContent(tempBuff);
                            CommonUtils.showErrorDialog(owner.getActivity(), response, "FTP Account Listing", null, null);
                            // On a listing failure the select-all box is hidden and the flipper
                            // shows child 2.
                            owner.selectAllBox.setVisibility(View.INVISIBLE);
                            owner.flipper.setDisplayedChild(2);
                        }
                    } else {
                        CommonUtils.showErrorDialog(owner.getActivity(), response, "FTP Account Listing", null, null);
                        owner.selectAllBox.setVisibility(View.INVISIBLE);
                        owner.flipper.setDisplayedChild(2);
                    }
                } catch (Exception e) {
                    // A listing exception is only logged, with no dialog; the progress dialog is
                    // still dismissed after the switch.
                    Logger.logError("" + e.getMessage());
                }
                break;
            case 2:
                try {
                    if (response.isSuccess()) {
                        json = new JSONObject(response.getContent());
                        // Unlike id 1, a missing cpanelresult throws here, so the catch runs and
                        // shows the error dialog.
                        if ((json.getJSONObject("cpanelresult")
                                .getJSONObject("event")
                                .getString("result")).equals("1")) {
                            // Result "1" with an error field is a failure, reported with status
                            // code 3000 and the error text as content and message.
                            if (json.getJSONObject("cpanelresult").has("error")) {
                                response.setContent(json.getJSONObject("cpanelresult").optString("error"));
                                response.setStatusCode(3000);
                                response.setStatusMessage(json.getJSONObject("cpanelresult").optString("error"));
                                CommonUtils.showErrorDialog(owner.getActivity(), response, "FTP Account Listing", null, null);
                            } else {
                                // The toast text is set on the fragment before deleteDoneHandler
                                // is signalled, so it is in place when the message is handled.
                                owner.toastText = owner.getString(R.string.ftp_account_deleted_successfully);
                                owner.deleteDoneHandler.sendEmptyMessage(0);
                            }
                        } else {
                            CommonUtils.showErrorDialog(owner.getActivity(), response, "FTP Account Listing", null, null);
                        }
                    } else {
                        CommonUtils.showErrorDialog(owner.getActivity(), response, "FTP Account Listing", null, null);
                    }
                } catch (Exception e) {
                    Logger.logError("" + e.getMessage());
                    CommonUtils.showErrorDialog(owner.getActivity(), response, "FTP Account Listing", null, null);
                }
                break;
        }
        // Reached for every id, including ids other than 1 and 2, which are otherwise ignored.
        owner.progressDialog.dismiss();
    }

}
