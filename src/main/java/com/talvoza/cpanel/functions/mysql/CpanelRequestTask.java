/*
 * Sends one request for the MySQL database detail screen off the UI thread and turns the JSON
 * reply into either a success message or an error dialog. onPreExecute shows the fragment's
 * progress dialog, doInBackground passes the first request to ServiceClient.sendHttps, and
 * onPostExecute routes the reply through handleResponse. The request id picks how the reply is
 * read: ids 1 and 2 look under "cpanelresult", while id 3 reads "event" at the top level. On
 * success the fragment's statusText is set first, then an empty message with what 0 goes to the
 * matching fragment handler, which finishes the UI update.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

/**
 * The generic types make ServiceRequest the input and ServiceResponse the result handed back to
 * the UI thread; the middle ServiceRequest is the progress type.
 */
class CpanelRequestTask extends AsyncTask<ServiceRequest, ServiceRequest, ServiceResponse> {

    /**
     * Detail fragment that supplies the progress dialog, context and result handlers, and receives
     * statusText.
     */
    final MySqlDbDetailFragment fragment;

    CpanelRequestTask (MySqlDbDetailFragment frag) {

        fragment = frag;

    }

    // Performing the web service tasks (CPanel request)
    @Override
    protected ServiceResponse doInBackground (ServiceRequest... requests) {

        // Runs on a worker thread, so no view is touched here.
        return executeRequest(requests);

    }
    @Override
    protected void onPostExecute (ServiceResponse response) {

        handleResponse(response);

    }
    @Override
    protected void onPreExecute () {

        super.onPreExecute();
        // Shown on the UI thread before the request starts; handleResponse dismisses it first
        // thing, so each reply hides it.
        fragment.progressDialog.show();

    }

    protected ServiceResponse executeRequest(ServiceRequest... requests) {

        // Only requests[0] is sent, so execute must be given at least one request.
        return ServiceClient.sendHttps(fragment.context, requests[0]);

    }

    protected void handleResponse(ServiceResponse response) {

        super.onPostExecute(response);

        try {

            // Dismissed before any parsing so the dialog is gone even if the JSON handling below
            // throws.
            fragment.progressDialog.dismiss();

            if (response.isSuccess()) {

                // A body that is not valid JSON throws here and ends in the catch with only a log
                // entry.
                JSONObject json = new JSONObject(response.getContent());

                // The id carried by the response selects the reply shape; ids other than 1, 2 and
                // 3 match no case, so neither a dialog nor a handler call follows.
                switch (response.getRequestId()) {

                    case 2:

                        // Id 2 is answered through revokeResultHandler; success needs
                        // cpanelresult.event.result to equal the string "1" and no
                        // cpanelresult.error key.
                        if (json.getJSONObject("cpanelresult").getJSONObject("event")
                                .getString("result").equals("1")) {

                            // If the API call is a success
                            if (json.getJSONObject("cpanelresult").has("error")) {

                                // The error text replaces the content and status message, and
                                // status code 3000 is set, so the response handed to the error
                                // dialog carries the server's message instead of the raw JSON.
                                response.setContent(json.getJSONObject("cpanelresult")
                                        .optString("error"));
                                response.setStatusCode(3000);
                                response.setStatusMessage(json.getJSONObject("cpanelresult")
                                        .optString("error"));
                                CommonUtils.showErrorDialog(fragment.getActivity(), response,
                                        "MySQL Database Detail Info", null, null);

                            } else {

                                fragment.statusText = fragment.getString(R.string
                                        .user_privilages_removed_successfully);
                                // statusText is set before the message is sent because the
                                // receiving handler reads it for its toast.
                                fragment.revokeResultHandler.sendEmptyMessage(0);

                            }

                        } else {

                            // A result other than "1" passes the response on unchanged.
                            CommonUtils.showErrorDialog(fragment.getActivity(), response,
                                    "MySQL Database Detail Info", null, null);

                        } break;

                    case 3:

                        // Id 3 reads event and error at the top level of the reply, not under
                        // cpanelresult; success ends at repairResultHandler.
                        if (json.getJSONObject("event").getString("result").equals("1")) {

                            // If the API call is a success
                            if (json.has("error")) {

                                fragment.statusText = json.getString("error");
                                response.setContent(fragment.statusText);
                                response.setStatusCode(3000);
                                CommonUtils.showErrorDialog(fragment.getActivity(), response,
                                        "MySQL Database Detail Info", null, null);

                            } else {

                                fragment.statusText = fragment.getActivity().getString(R.string
                                        .database_repair_process_initiated_successfully);
                                fragment.repairResultHandler.sendEmptyMessage(0);

                            }

                        } else {

                            // optString returns an empty string when error is absent, so a missing
                            // key does not throw on this failure path.
                            fragment.statusText = json.optString("error");
                            response.setContent(fragment.statusText);
                            response.setStatusCode(3000);
                            CommonUtils.showErrorDialog(fragment.getActivity(), response,
                                    "MySQL Database Detail Info", null, null);

                        } break;

                    case 1:

                        // Id 1 runs the same checks as id 2 but ends at deleteResultHandler.
                        if (json.getJSONObject("cpanelresult").getJSONObject("event")
                                .getString("result").equals("1")) {

                            // If the API call is a success
                            if (json.getJSONObject("cpanelresult").has("error")) {

                                response.setContent(json.getJSONObject("cpanelresult").optString
                                        ("error"));
                                response.setStatusCode(3000);
                                response.setStatusMessage(json.getJSONObject("cpanelresult")
                                        .optString("error"));
                                CommonUtils.showErrorDialog(fragment.getActivity(), response,
                                        "MySQL Database Detail Info", null, null);

                            } else {

                                fragment.statusText = fragment.getString(R.string
                                        .database_deleted_successfully);
                                fragment.deleteResultHandler.sendEmptyMessage(0);

                            }

                        } else {

                            CommonUtils.showErrorDialog(fragment.getActivity(), response,
                                    "MySQL Database Detail Info", null, null);

                        } break;

                }

            } else {

                // A response that is not a success skips all JSON parsing.
                CommonUtils.showErrorDialog(fragment.getActivity(), response,
                        "MySQL Database Detail Info", null, null);

            }

            fragment.progressDialog.dismiss();

        } catch (Exception e) {

            // Any exception, such as a null response or a missing JSON key, is only logged and no
            // dialog appears; the "" prefix turns a null message into the text "null".
            Logger.logError("" + e.getMessage());

        }

    }

}
