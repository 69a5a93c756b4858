/*
 * Runs one email filter request off the UI thread and applies the reply to
 * EmailFilterListFragment. The request id picks the branch. Id 1 is a list load, parsed into a new
 * allFilters loader before loadHandler is signalled. Id 2 is a single delete, which stores a
 * success message and signals deleteResultHandler. Failures show an error dialog, and failed loads
 * also hide select-all and switch the flipper to child 2. The owner's progress dialog is dismissed
 * at the end of every id.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.email.model.EmailFilterLoader;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class LoadFiltersTask extends AsyncTask {

    final EmailFilterListFragment owner;

    LoadFiltersTask(EmailFilterListFragment owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Only the first element is cast, so any Object array whose first item is a ServiceRequest
        // works.
        return executeRequest((ServiceRequest)params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((ServiceResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse executeRequest(ServiceRequest... params) {
        return ServiceClient.sendHttps(owner.context, params[0]);
    }

    protected void handleResponse(ServiceResponse response) {

        super.onPostExecute(response);
        // Any id other than 1 or 2 skips both branches and only dismisses the progress dialog.
        switch (response.getRequestId()) {
            case 1:
                try {
                    if (response.isSuccess()) {
                        JSONObject resObj = new JSONObject(response.getContent());
                        // The has check sends a reply without cpanelresult to the error branch
                        // instead of throwing; a cpanelresult without event still throws into the
                        // catch.
                        if (resObj.has("cpanelresult") &&
                                resObj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            // allFilters is replaced only on success; a failed reload leaves the
                            // previous loader in place.
                            owner.allFilters = new EmailFilterLoader(owner.context);
                            owner.allFilters.parseFilters(response.getContent());
                            owner.loadHandler.sendEmptyMessage(0);
                        } else {
                            // Here the error is read from the reply's top level, not from under
                            // cpanelresult; without it the dialog shows "Unknown error".
                            String msg = (resObj.has("error")) ? resObj.getString("error") : "Unknown error";
                            response.setContent(msg);
                            CommonUtils.showErrorDialog(owner.getActivity(),  response, "Current Filters", null, null);
                            owner.selectAllBox.setVisibility(View.INVISIBLE);
                            owner.flipper.setDisplayedChild(2);
                        }
                    } else {
                        CommonUtils.showErrorDialog(owner.getActivity(),  response, "Email Filter Listing", null, null);
                        owner.selectAllBox.setVisibility(View.INVISIBLE);
                        owner.flipper.setDisplayedChild(2);
                    }
                } catch (Exception ex) {
                    // Parse errors are logged and show the error child; the dialog closes below.
                    Logger.logError("" + ex.getMessage());
                    owner.selectAllBox.setVisibility(View.INVISIBLE);
                    owner.flipper.setDisplayedChild(2);
                }
                break;
            case 2:
                try {
                    if (response.isSuccess()) {
                        JSONObject resObj = new JSONObject(response.getContent());
                        if (resObj.has("cpanelresult") &&
                                resObj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            // A "1" result with an error key is still a failure: the server text
                            // and status code 3000 go to the error dialog.
                            if (resObj.getJSONObject("cpanelresult").has("error")) {
                                response.setContent(resObj.getJSONObject("cpanelresult").optString("error"));
                                response.setStatusCode(3000);
                                response.setStatusMessage(resObj.getJSONObject("cpanelresult").optString("error"));
                                CommonUtils.showErrorDialog(owner.getActivity(),  response, "Email Filter Listing", null, null);
                            } else {
                                // The message is stored before signalling, so deleteResultHandler
                                // can read it.
                                owner.resultMessage = owner.getString(R.string.filter_deleted_successfully);
                                owner.deleteResultHandler.sendEmptyMessage(0);
                            }
                        } else {
                            CommonUtils.showErrorDialog(owner.getActivity(),  response, "Email Filter Listing", null, null);
                        }
                    } else {
                        CommonUtils.showErrorDialog(owner.getActivity(),  response, "Email Filter Listing", null, null);
                    }
                } catch (Exception ex) {
                    Logger.logError("" + ex.getMessage());
                    // Unlike the load branch, which only logs, a delete parse error is shown to
                    // the user with the exception text and code 3000.
                    response.setContent("" + ex.getMessage());
                    response.setStatusCode(3000);
                    CommonUtils.showErrorDialog(owner.getActivity(),  response, "Email Filter Listing", null, null);
                }
                break;
            default:
                break;

        }
        owner.progressDialog.dismiss();
    }
}
