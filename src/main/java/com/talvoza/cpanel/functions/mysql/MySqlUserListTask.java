/*
 * Sends a MySQL user request off the main thread and routes the reply by request id. Id 1 is a
 * user listing. On success it stores a freshly parsed MySqlUserAcctList in the fragment and posts
 * message 0 to its accountListHandler. On failure it hides the select-all box and shows flipper
 * child 2. Id 2 is a user deletion. On success it stores a success text in pendingMessage and
 * posts message 0 to deleteResultHandler, while failures only show the error dialog. The method
 * then dismisses the fragment's progress dialog.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.mysql.model.MySqlUserAcctList;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class MySqlUserListTask extends AsyncTask {
    final MySqlUserListFragment fragment;

    @Override
    protected Object doInBackground(Object[] params) {
        return doRequest((ServiceRequest[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ServiceResponse) result);
    }

    MySqlUserListTask(MySqlUserListFragment mySqlUserListFragment) {
        this.fragment = mySqlUserListFragment;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse doRequest(ServiceRequest... params) {
        return ServiceClient.sendHttps(this.fragment.context, params[0]);
    }

    protected void handleResult(ServiceResponse response) {
        String errorText;
        super.onPostExecute(response);
        // Ids other than 1 and 2 skip the switch and only close the progress dialog.
        switch (response.getRequestId()) {
            case 1:
                try {
                    if (!response.isSuccess()) {
                        CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "MySQL User Listing", null, null);
                        this.fragment.selectAllBox.setVisibility(View.INVISIBLE);
                        this.fragment.viewFlipper.setDisplayedChild(2);
                        break;
                    } else {
                        JSONObject json = new JSONObject(response.getContent());
                        // A missing cpanelresult, or a result other than "1", counts as a refusal.
                        // A cpanelresult without event throws and ends up in the catch.
                        if (!json.has("cpanelresult") || !json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            // Here the error text is read from the top level of the reply, not
                            // from inside cpanelresult, and "Unknown error" is used when it is
                            // absent.
                            if (!json.has("error")) {
                                errorText = "Unknown error";
                            } else {
                                errorText = json.getString("error");
                            }
                            // Only the content changes here. The status code stays as the
                            // transport left it.
                            response.setContent(errorText);
                            CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "MySQL User Listing", null, null);
                            this.fragment.selectAllBox.setVisibility(View.INVISIBLE);
                            this.fragment.viewFlipper.setDisplayedChild(2);
                            break;
                        } else {
                            this.fragment.allAccounts = new MySqlUserAcctList();
                            // parseJson gets the raw content string, so the reply is parsed a
                            // second time into the list model.
                            this.fragment.allAccounts.parseJson(response.getContent());
                            this.fragment.accountListHandler.sendEmptyMessage(0);
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are logged and reported, and the flipper leaves the loading child.
                    Logger.logError("" + e.getMessage());
                    response.setContent("Unknown error");
                    CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "MySQL User Listing", null, null);
                    this.fragment.selectAllBox.setVisibility(View.INVISIBLE);
                    this.fragment.viewFlipper.setDisplayedChild(2);
                    break;
                }
            case 2:
                try {
                    if (!response.isSuccess()) {
                        CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "MySQL User Listing", null, null);
                        break;
                    } else {
                        JSONObject json = new JSONObject(response.getContent());
                        // Here cpanelresult and event are read without has checks, so if either is
                        // missing the read throws and the catch reports "Unknown error".
                        if (!json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            // A result other than "1" is shown with the reply exactly as received.
                            CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "MySQL User Listing", null, null);
                            break;
                        } else if (json.getJSONObject("cpanelresult").has("error")) {
                            response.setContent(json.getJSONObject("cpanelresult").optString("error"));
                            response.setStatusCode(3000);
                            response.setStatusMessage(json.getJSONObject("cpanelresult").optString("error"));
                            CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "MySQL User Listing", null, null);
                            break;
                        } else {
                            this.fragment.pendingMessage = this.fragment.getString(R.string.database_user_deleted_successfully);
                            this.fragment.deleteResultHandler.sendEmptyMessage(0);
                            break;
                        }
                    }
                } catch (Exception e) {
                    Logger.logError("" + e.getMessage());
                    response.setContent("Unknown error");
                    CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "MySQL User Listing", null, null);
                    break;
                }
        }
        // This runs after every break, including those in the catch blocks, so the progress dialog
        // closes whichever branch ran.
        this.fragment.progressDialog.dismiss();
    }
}
