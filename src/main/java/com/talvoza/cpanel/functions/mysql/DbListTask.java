/*
 * Runs MySQL database requests for MySqlDbListFragment off the main thread and applies the reply
 * afterwards. doInBackground sends the request through ServiceClient.sendHttps, and onPostExecute
 * passes the reply to handleResponse, which switches on the request id: 1 is the database listing,
 * 2 a single database deletion. Both branches treat a cpanelresult.event.result of "1" as the API
 * accepting the call. The progress dialog is dismissed after the switch whatever the outcome,
 * including ids the switch does not handle.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.mysql.model.MySqlDBAcctList;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class DbListTask extends AsyncTask {
    final MySqlDbListFragment owner;

    DbListTask(MySqlDbListFragment owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendRequest((ServiceRequest[]) params);
    }

    @Override
    protected void onPostExecute(Object response) {
        handleResponse((ServiceResponse) response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse sendRequest(ServiceRequest... requests) {
        // Only requests[0] is sent; any further requests passed to execute are ignored.
        return ServiceClient.sendHttps(owner.context, requests[0]);
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        switch (response.getRequestId()) {
            case 1:
                try {
                    if (response.isSuccess()) {
                        JSONObject responseObject = new JSONObject(response.getContent());
                        // The has check short-circuits, so a reply without cpanelresult takes the
                        // error branch instead of throwing; a cpanelresult lacking event or result
                        // throws and lands in the catch below.
                        if (!responseObject.has("cpanelresult") || !responseObject.getJSONObject("cpanelresult")
                                .getJSONObject("event").getString("result")
                                .equals("1")) {
                            // The top-level "error" field becomes the dialog text, so
                            // {"error":"x"} shows x; without it the text is "Unknown error".
                            response.setContent(responseObject.has("error") ? responseObject.getString("error") :
                                    "Unknown error");
                            CommonUtils.showErrorDialog(owner.getActivity(), response, "MySQL DB Listing", null, null);
                            // Every failure path of the listing does the same three things: error
                            // dialog, hidden select-all, and the FLIPPER_ERROR page.
                            owner.selectAllBox.setVisibility(View.INVISIBLE);
                            owner.flipper.setDisplayedChild(owner.FLIPPER_ERROR);
                            // This break leaves the switch, not just the if, so the dismiss after
                            // the switch still runs.
                            break;
                        }
                        owner.allAccounts = new MySqlDBAcctList();
                        owner.allAccounts.parseJson(response.getContent());
                        // allAccounts is replaced before listHandler is signalled, so the handler
                        // sees the new list.
                        owner.listHandler.sendEmptyMessage(0);
                        break;
                    } else {
                        CommonUtils.showErrorDialog(owner.getActivity(), response, "MySQL DB Listing", null, null);
                        owner.selectAllBox.setVisibility(View.INVISIBLE);
                        owner.flipper.setDisplayedChild(owner.FLIPPER_ERROR);
                    }
                } catch (Exception e) {
                    Logger.logError("" + e.getMessage());
                    // Parse failures replace the content so the dialog shows "Unknown error"
                    // instead of raw text.
                    response.setContent("Unknown error");
                    CommonUtils.showErrorDialog(owner.getActivity(), response, "MySQL DB Listing", null, null);
                    owner.selectAllBox.setVisibility(View.INVISIBLE);
                    owner.flipper.setDisplayedChild(owner.FLIPPER_ERROR);
                }
                break;
            case 2:
                try {
                    if (response.isSuccess()) {
                        JSONObject responseObject = new JSONObject(response.getContent());
                        // Unlike case 1, a missing cpanelresult throws here and is only logged,
                        // with no dialog.
                        if (responseObject.getJSONObject("cpanelresult").getJSONObject("event").getString("result")
                                .equals("1")) {
                            // Result "1" is not enough: an "error" inside cpanelresult still means
                            // failure, reported with status code 3000 and the error text as
                            // message.
                            if (responseObject.getJSONObject("cpanelresult").has("error")) {
                                response.setContent(responseObject.getJSONObject("cpanelresult").optString("error"));
                                response.setStatusCode(3000);
                                response.setStatusMessage(responseObject.getJSONObject("cpanelresult").optString("error"));
                                CommonUtils.showErrorDialog(owner.getActivity(), response, "MySQL DB Listing", null, null);
                            } else {
                                // The success text is stored before deleteHandler is signalled.
                                owner.resultMessage = owner.getString(R.string.database_deleted_successfully);
                                owner.deleteHandler.sendEmptyMessage(0);
                            }
                        } else {
                            // A result other than "1" shows the dialog with the response
                            // unchanged, so its raw content is what is displayed.
                            CommonUtils.showErrorDialog(owner.getActivity(), response, "MySQL DB Listing", null, null);
                        }
                    } else {
                        CommonUtils.showErrorDialog(owner.getActivity(), response, "MySQL DB Listing", null, null);
                    }
                } catch (Exception e) {
                    Logger.logError("" + e.getMessage());
                }
                break;
        }
        owner.progressDialog.dismiss();
    }
}
