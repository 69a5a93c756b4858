/*
 * Fetches the stats listing over HTTPS off the UI thread and turns the reply into either the
 * fragment's account model or an error screen. doInBackground sends only the first request given
 * to execute. onPostExecute runs on the UI thread and hands the response to handleResponse. On
 * success, handleResponse replaces allItems and posts message 0 to the fragment's resultHandler,
 * which builds the list; every failure path shows the flipper's error child.
 */
package com.talvoza.cpanel.functions.stats;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.stats.model.StatsModel;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.util.Logger;

import org.json.JSONObject;

class StatsLoadTask extends AsyncTask<ServiceRequest, Integer, ServiceResponse> {
    final StatsListingFragment fragment;

    StatsLoadTask(StatsListingFragment fragmentExt) {
        fragment = fragmentExt;
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... requests) {
        return fetchStats(requests);
    }

    @Override
    protected void onPostExecute(ServiceResponse serviceResponse) {
        handleResponse(serviceResponse);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse fetchStats(ServiceRequest... request) {
        // execute must receive at least one request, or indexing request[0] throws.
        return ServiceClient.sendHttps(fragment.context,request[0]);
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        try {
            // A null response throws here and is handled by the catch, like a parse failure.
            if (response.isSuccess()) {
                JSONObject collectionJson = new JSONObject(response.getContent());
                // Success needs cpanelresult.event.result to be the string "1"; if event exists
                // but has no result key, getString throws and control falls to the catch below.
                if (collectionJson.has("cpanelresult") && collectionJson.getJSONObject("cpanelresult").has("event") && collectionJson.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                    // A fresh model is built so the list never mixes in accounts from an earlier
                    // load.
                    fragment.allItems = new StatsModel();
                    fragment.allItems.parseAccounts(response.getContent());
                    fragment.allItems.setCallType(fragment.reportType);
                    fragment.resultHandler.sendEmptyMessage(0);
                } else { // We got a request error
                    // The server's error text is appended to errorText, which each load empties
                    // first. The response is rewritten with it before being passed to the dialog.
                    fragment.errorText = fragment.errorText + collectionJson.optString("error");
                    response.setContent(fragment.errorText);
                    response.setStatusCode(3000);
                    CommonUtils.showErrorDialog(fragment.getActivity(), response, fragment.title, null, null);
                    fragment.flipper.setDisplayedChild(fragment.indexError);
                }
            } else {
                CommonUtils.showErrorDialog(fragment.getActivity(), response, fragment.title, null, null);
                fragment.flipper.setDisplayedChild(fragment.indexError);
            }
        } catch (Exception e) {
            // Any parse or UI failure is logged and the error view is shown.
            Logger.logError("" + e.getMessage());
            fragment.flipper.setDisplayedChild(fragment.indexError);
        }
    }
}
