/*
 * Fetches the bandwidth listing in the background and routes the reply. doInBackground sends the
 * first request over HTTPS. onPostExecute checks the cPanel result flag on the UI thread. A good
 * reply is parsed into the fragment's bandwidthData, and the fragment's handler gets message 0 to
 * redraw. Failures show an error dialog or switch the flipper to the error child.
 */
package com.talvoza.cpanel.functions.bandwidth;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.bandwidth.model.BandwidthParser;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class CurrentMonthListingTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {
    final BandwidthListingFragment fragment;

    CurrentMonthListingTask(BandwidthListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... params) {
        return doRequest(params);
    }

    @Override
    protected void onPostExecute(ServiceResponse result) {
        handleResponse(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse doRequest(ServiceRequest... requests) {
        // Only the first request is sent. Calling execute with no requests throws
        // ArrayIndexOutOfBoundsException on the worker thread.
        return ServiceClient.sendHttps(fragment.context, requests[0]);
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        try {
            if (response.isSuccess()) {
                JSONObject obj = new JSONObject(response.getContent());
                // Only request id 1 is handled. A successful reply with any other id leaves the
                // flipper on whatever child it already showed.
                switch (response.getRequestId()) {
                    case 1:
                        // Success needs cpanelresult.event.result to be the string "1". A reply
                        // without event goes to the else branch. A reply without cpanelresult also
                        // goes there, but its getJSONObject call throws, so it ends in the catch
                        // below with no dialog.
                        if (obj.has("cpanelresult")
                                && obj.getJSONObject("cpanelresult").has("event")
                                && obj.getJSONObject("cpanelresult")
                                .getJSONObject("event").getString("result")
                                .equals("1")) {
                            fragment.bandwidthData = new BandwidthParser();
                            fragment.bandwidthData.parse(response.getContent());
                            fragment.handler.sendEmptyMessage(0);
                        } else {
                            // optString yields an empty string when cpanelresult has no error
                            // field. The message replaces the response content, and status 3000 is
                            // set before the response is passed to the error dialog.
                            fragment.errorMessage = obj.getJSONObject("cpanelresult").optString("error");
                            response.setContent(fragment.errorMessage);
                            response.setStatusCode(3000);
                            CommonUtils.showErrorDialog(fragment.getActivity(), response, "Backup Listing", null,null);
                            fragment.flipper.setDisplayedChild(fragment.viewError);
                        }
                        break;
                }
            } else {
                CommonUtils.showErrorDialog(fragment.getActivity(), response, "Backup Listing", null,null);
                fragment.flipper.setDisplayedChild(fragment.viewError);

            }
        } catch (Exception e) {
            // Appending "" turns a null exception message into the text "null" instead of passing
            // null to the logger. Any parse or null failure ends on the error child.
            Logger.logError(e.getMessage() + "");
            fragment.flipper.setDisplayedChild(fragment.viewError);
        }

    }
}
