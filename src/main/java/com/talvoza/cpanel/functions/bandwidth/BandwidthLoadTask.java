/*
 * Sends one cPanel JSON API request on a worker thread and applies the reply to
 * DomainBandwidthListingFragment on the main thread. doInBackground hands the request to
 * ServiceClient.sendHttps, and onPostExecute runs handleResult, which checks that
 * cpanelresult.event.result is "1". On success it stores a MonthlyUsageParser in the fragment's
 * bandwidthData and posts message 0 to refreshHandler, which builds the list. On any failure it
 * flips the fragment's ViewFlipper to its error child. State passes only through the fragment's
 * package-private fields, so its context and flipper must be set before execute.
 */
package com.talvoza.cpanel.functions.bandwidth;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.bandwidth.model.MonthlyUsageParser;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

/**
 * Sends the bandwidth request off the main thread and, back on it, updates
 * DomainBandwidthListingFragment.
 */
class BandwidthLoadTask extends AsyncTask {
    final DomainBandwidthListingFragment owner;

    BandwidthLoadTask(DomainBandwidthListingFragment fragment) {
        super();
        owner = fragment;
    }

    /**
     * Raw AsyncTask delivers Object[]. The cast holds because loadBandwidth passes a
     * ServiceRequest[] as the varargs array itself.
     */
    protected Object doInBackground(Object params[]) {
        return doRequest((ServiceRequest[]) params);
    }

    protected void onPostExecute(Object result) {
        handleResult((ServiceResponse) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Uses only requests[0]; an empty array throws on the worker thread.
     */
    protected ServiceResponse doRequest(ServiceRequest requests[]) {
        return ServiceClient.sendHttps(owner.context, requests[0]);
    }

    protected void handleResult(ServiceResponse response) {
        super.onPostExecute(response);
        try {
            if (response.isSuccess()) {
                JSONObject json = new JSONObject(response.getContent());
                // Only request id 1, which loadBandwidth sets, is handled; any other id leaves the
                // view as it was.
                switch (response.getRequestId()) {
                    case 1:
                        // A missing event.result makes getString throw JSONException, which lands
                        // in the catch with no dialog.
                        if (json.has("cpanelresult") && json.getJSONObject("cpanelresult").has("event")
                                && json.getJSONObject("cpanelresult").getJSONObject("event").getString("result")
                                .equals("1")) {
                            owner.bandwidthData = new MonthlyUsageParser(owner.context);
                            owner.bandwidthData.parse(response.getContent());
                            // Rendering is left to DomainBandwidthHandler, which reads
                            // bandwidthData when it gets message 0.
                            owner.refreshHandler.sendEmptyMessage(0);
                        } else {
                            // errorMessage holds only this failure's text.
                            owner.errorMessage = json.getJSONObject("cpanelresult").optString("error");
                            response.setContent(owner.errorMessage);
                            // The error dialog receives code 3000 and the message as content.
                            response.setStatusCode(3000);
                            CommonUtils.showErrorDialog(owner.getActivity(), response, "Bandwidth Listing", null, null);
                            owner.flipper.setDisplayedChild(owner.stateError);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                CommonUtils.showErrorDialog(owner.getActivity(), response, "Bandwidth Listing", null, null);
                owner.flipper.setDisplayedChild(owner.stateError);
            }
        } catch (Exception e) {
            // Any parse or lookup failure, including non-JSON content or a missing cpanelresult,
            // ends on the error view.
            Logger.logError("" + e.getMessage());
            owner.flipper.setDisplayedChild(owner.stateError);
        }
    }
}
