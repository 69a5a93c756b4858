/*
 * Runs one request in the background for the list screen and handles its reply on the main thread,
 * branching on the request id the fragment set. ACTION_LOAD replaces items and posts to
 * listHandler, while ACTION_DELETE posts to deleteResultHandler on success. A failure of either
 * kind shows an error dialog, and a failed load also switches the flipper to child 2. Every path
 * ends by dismissing the shared progress dialog.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.cronjob.model.CronjobListModel;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.util.Logger;

import org.json.JSONObject;

/**
 * We will fire cron tasks with this
 */
class LoadTask extends AsyncTask {
    final CronjobListFragment fragment;

    LoadTask(CronjobListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Only the first request in the array is sent.
        return executeRequest((ServiceRequest[]) params);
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
        return ServiceClient.sendHttps(fragment.context, params[0]);
    }

    /**
     * Handle respone container to be passed to the handler..
     *
     * @param result the server response
     */
    protected void handleResponse(ServiceResponse result) {
        // Called from onPostExecute on the main thread, so fragment views and handlers can be
        // touched directly.
        super.onPostExecute(result);
        /* Request id 1 loads the list, 2 deletes a single cron job */
        switch (result.getRequestId()) {
            case 1:
                try {
                    if (result.isSuccess()) {
                        JSONObject json = new JSONObject(result.getContent());
                        // A reply without cpanelresult, or with a result other than "1", is a
                        // failed load; the has check keeps the first case out of the catch.
                        if (json.has("cpanelresult") && json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            // A fresh model replaces the old list only on success, so a failed
                            // refresh keeps the previous items for filtering.
                            fragment.items = new CronjobListModel();
                            // parseJson receives the whole reply text rather than the parsed
                            // object.
                            fragment.items.parseJson(result.getContent());
                            // Only a message is posted here; the view work is done by ListHandler.
                            fragment.listHandler.sendEmptyMessage(0);// means cronjob are loaded successfully
                        } else {
                            // The message comes from a top-level error field when present,
                            // otherwise a generic text.
                            String message = json.has("error") ? json.getString("error") : "Unknown error";
                            result.setContent(message);
                            CommonUtils.showErrorDialog(fragment.getActivity(), result, "Cron Jobs", null, null);
                            fragment.selectAllBox.setVisibility(View.INVISIBLE);
                            fragment.flipper.setDisplayedChild(2);
                        }
                    } else {
                        CommonUtils.showErrorDialog(fragment.getActivity(), result, "Cron Jobs Listing", null, null);
                        fragment.selectAllBox.setVisibility(View.INVISIBLE);
                        fragment.flipper.setDisplayedChild(2);
                    }
                } catch (Exception ex) {
                    // Parse errors, such as a missing event object, land here and show a generic
                    // message.
                    Logger.logError("" + ex.getMessage());
                    result.setContent("Unknown error");
                    CommonUtils.showErrorDialog(fragment.getActivity(), result, "Cron Jobs Listing", null, null);
                    fragment.selectAllBox.setVisibility(View.INVISIBLE);
                    fragment.flipper.setDisplayedChild(2);
                }
                break;
            /* After delete call this and notify the model */
            case 2:
                try {
                    if (result.isSuccess()) {
                        JSONObject json = new JSONObject(result.getContent());
                        // Unlike the load branch there is no has check, so a reply without
                        // cpanelresult throws and ends in the catch with "Unknown error".
                        if (json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            // A result of "1" with an error field is still a failure; the error
                            // text is moved into the response with code 3000 so the dialog shows
                            // it.
                            if (json.getJSONObject("cpanelresult").has("error")) {
                                result.setContent(json.getJSONObject("cpanelresult").optString("error"));
                                result.setStatusCode(3000);
                                result.setStatusMessage(json.getJSONObject("cpanelresult").optString("error"));
                                CommonUtils.showErrorDialog(fragment.getActivity(), result, "Cron Jobs Listing", null, null);
                            } else {
                                // The success text is stored on the fragment because the empty
                                // message carries no data.
                                fragment.message = fragment.getString(R.string.cron_job_deleted_successfully);
                                fragment.deleteResultHandler.sendEmptyMessage(0);
                            }
                        } else {
                            CommonUtils.showErrorDialog(fragment.getActivity(), result, "Cron Jobs Listing", null, null);
                        }
                    } else {
                        CommonUtils.showErrorDialog(fragment.getActivity(), result, "Cron Jobs Listing", null, null);
                    }
                } catch (Exception ex) {
                    Logger.logError("" + ex.getMessage());
                    result.setContent("Unknown error");
                    CommonUtils.showErrorDialog(fragment.getActivity(), result, "Cron Jobs Listing", null, null);
                }
                break;
        }
        // Also runs for ids other than 1 and 2, so the dialog is dismissed after every reply.
        fragment.progressDialog.dismiss();
    }
}
