/*
 * Performs one cPanel request on a worker thread for MonthlyBandwidthListingFragment and applies
 * the reply to that fragment's fields on the main thread. A reply whose cpanelresult.event.result
 * is "1" becomes a MonthlyUsageParser in bandwidthData, followed by message 0 to the fragment's
 * handler. Any other outcome flips to viewError, and shows an error dialog unless an exception was
 * thrown. The fragment's context and flipper must be ready before execute.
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
 * Runs one request off the main thread for MonthlyBandwidthListingFragment and applies the reply to that
 * fragment when it completes.
 */
class ListingRequestTask extends AsyncTask {
    final MonthlyBandwidthListingFragment owner;

    ListingRequestTask(MonthlyBandwidthListingFragment fragment) {
        super();
        owner = fragment;
    }

    /**
     * The cast works when the caller passes a ServiceRequest[] as the varargs array, and only
     * element 0 is sent.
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

    protected ServiceResponse doRequest(ServiceRequest requests[]) {
        return ServiceClient.sendHttps(owner.context, requests[0]);
    }

    protected void handleResult(ServiceResponse response) {
        super.onPostExecute(response);
        try {
            if (response.isSuccess()) {
                JSONObject json = new JSONObject(response.getContent());
                // Request ids other than 1 fall through with no view change.
                switch (response.getRequestId()) {
                    case 1:
                        // Success needs all three levels present and a result equal to the string
                        // "1".
                        if (json.has("cpanelresult") && json.getJSONObject("cpanelresult").has("event")
                                && json.getJSONObject("cpanelresult").getJSONObject("event").getString("result")
                                .equals("1")) {
                            owner.bandwidthData = new MonthlyUsageParser(owner.context);
                            owner.bandwidthData.parse(response.getContent());
                            owner.handler.sendEmptyMessage(0);
                        } else {
                            // summary holds only this failure's text.
                            owner.summary = json.getJSONObject("cpanelresult").optString("error");
                            response.setContent(owner.summary);
                            // For API-level failures, the dialog is given status 3000 with the
                            // error text as content.
                            response.setStatusCode(3000);
                            CommonUtils.showErrorDialog(owner.getActivity(), response, "Bandwidth Listing", null, null);
                            owner.flipper.setDisplayedChild(owner.viewError);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                CommonUtils.showErrorDialog(owner.getActivity(), response, "Bandwidth Listing", null, null);
                owner.flipper.setDisplayedChild(owner.viewError);
            }
        } catch (Exception e) {
            // Covers malformed JSON and missing keys; only a log entry is written, with no dialog.
            Logger.logError("" + e.getMessage());
            owner.flipper.setDisplayedChild(owner.viewError);
        }
    }
}
