/*
 * Runs PostgresDbListFragment's requests off the main thread and applies the replies on it,
 * choosing the handling by request id: 1 for the database listing and 2 for deleting a database. A
 * good listing replaces allAccounts and messages listUpdateHandler. A failed listing shows an
 * error dialog, hides the select-all box and switches the flipper to child index 2. A deletion
 * reply either shows the server's error or sets message and messages toastHandler. The progress
 * dialog is dismissed after either branch.
 */
package com.talvoza.cpanel.functions.postrges;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.postrges.model.PostgresDBAcctList;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class DatabaseListTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {
    final PostgresDbListFragment listFragment;

    DatabaseListTask(PostgresDbListFragment ref) {
        listFragment = ref;
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... requests) {
        return sendRequest(requests);
    }

    @Override
    protected void onPostExecute(ServiceResponse response) {
        handleResponse(response);
    }

    @Override
    protected void onPreExecute() {
        // Adds nothing. Unlike the other tasks in this package, it does not show the progress
        // dialog itself.
        super.onPreExecute();
    }

    protected ServiceResponse sendRequest(ServiceRequest... requests) {
        return ServiceClient.sendHttps(listFragment.context, requests[0]);
    }

    protected void handleResponse(ServiceResponse response) {

        super.onPostExecute(response);
        // Any other id skips both branches and only dismisses the progress dialog.
        switch (response.getRequestId()) {
            case 1:
                try {
                    if (response.isSuccess()) {
                        JSONObject jResponse = new JSONObject(response.getContent());
                        // Listing replies wrap the status in cpanelresult.event. The has() check
                        // sends a reply without that wrapper to the error branch instead of
                        // throwing.
                        if (jResponse.has("cpanelresult") && jResponse.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            // A new list object is built for each reply, so a refresh replaces the
                            // old list instead of adding to it.
                            listFragment.allAccounts = new PostgresDBAcctList();
                            listFragment.allAccounts.loadFromJson(response.getContent());
                            listFragment.listUpdateHandler.sendEmptyMessage(0);
                        } else {
                            response.setContent(jResponse.has("error") ? jResponse.getString("error")
                                    : "Unknown error");
                            CommonUtils.showErrorDialog(listFragment.getActivity(), response, "Postgres DB Listing", null, null);
                            // Each listing failure path, including the exception path below, ends
                            // the same way: the select-all box is hidden and the flipper shows
                            // child 2.
                            listFragment.selectAllBox.setVisibility(View.INVISIBLE);
                            listFragment.flipper.setDisplayedChild(2);
                        }
                    } else {
                        CommonUtils.showErrorDialog(listFragment.getActivity(), response, "Postgres DB Listing", null, null);
                        listFragment.selectAllBox.setVisibility(View.INVISIBLE);
                        listFragment.flipper.setDisplayedChild(2);
                    }
                } catch (Exception e) {
                    Logger.logError(e.getMessage() + "");
                    response.setContent("Unknown error");
                    CommonUtils.showErrorDialog(listFragment.getActivity(), response, "Postgres DB Listing", null, null);
                    listFragment.selectAllBox.setVisibility(View.INVISIBLE);
                    listFragment.flipper.setDisplayedChild(2);
                }
                break;

            case 2:
                try {

                    if (response.isSuccess()) {
                        JSONObject jsonResponse = new JSONObject(response.getContent());
                        // Deletion replies use the apiversion=1 shape with event at the top level.
                        // A result of "1" can still carry an error field, which is handled as a
                        // failure.
                        if (jsonResponse.getJSONObject("event").getString("result").equals("1")) {
                            if (jsonResponse.has("error")) {
                                listFragment.message = jsonResponse.getString("error");
                                response.setContent(listFragment.message);
                                response.setStatusCode(3000);
                                response.setStatusMessage(listFragment.message);
                                CommonUtils.showErrorDialog(listFragment.getActivity(), response, "Postgres DB Listing", null, null);
                            } else {
                                listFragment.message = listFragment.getString(R.string.database_deleted_successfully);
                                listFragment.toastHandler.sendEmptyMessage(0);
                            }
                        } else {
                            // Here the dialog gets the response unchanged, without the 3000 status
                            // set in the error-field branch.
                            CommonUtils.showErrorDialog(listFragment.getActivity(), response, "Postgres DB Listing", null, null);
                        }
                    } else {
                        CommonUtils.showErrorDialog(listFragment.getActivity(), response, "Postgres DB Listing", null, null);
                    }
                } catch (Exception e) {
                    // Parse failures replace the content with "Unknown error" before the dialog is
                    // shown, as in the listing case.
                    Logger.logError(e.getMessage() + "");
                    response.setContent("Unknown error");
                    CommonUtils.showErrorDialog(listFragment.getActivity(), response, "Postgres DB Listing", null, null);
                }

                break;


        }
        // Dismissed here for both ids. After a listing success this runs right after
        // listUpdateHandler is messaged, before that message is handled.
        listFragment.progressDialog.dismiss();
    }


}
