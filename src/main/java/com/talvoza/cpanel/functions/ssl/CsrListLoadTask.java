/*
 * Loads the CSR host list for CsrListingFragment off the main thread and turns the reply into
 * screen state. doInBackground sends the request through ServiceClient.sendHttps using the
 * fragment's context, and onPostExecute hands the response to processResult on the main thread. On
 * a cPanel success the host names go into the fragment's allItems, and message 0 goes to its
 * refreshHandler, which builds the list. Each failure path for request id 1 shows an error dialog
 * and flips to the error child.
 */
package com.talvoza.cpanel.functions.ssl;

import android.os.AsyncTask;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

class CsrListLoadTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {

    final CsrListingFragment owner;

    CsrListLoadTask(CsrListingFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... params) {
        return fetchInBackground(params);
    }

    @Override
    protected void onPostExecute(ServiceResponse result) {
        processResult(result);
    }

    protected ServiceResponse fetchInBackground(ServiceRequest... param) {
        // Only the first request argument is sent; any further arguments to execute are ignored.
        return ServiceClient.sendHttps(owner.context, param[0]);
    }

    protected void processResult(ServiceResponse result) {
        super.onPostExecute(result);

        // Only request id 1 is parsed. A response with any other id goes straight to dismissing
        // the progress dialog.
        switch (result.getRequestId()) {
            case 1:
                try {
                    if (result.isSuccess()) {
                        JSONObject json = new JSONObject(result.getContent());
                        // Success requires cpanelresult.event.result to be the string "1". A
                        // missing event or result key throws, and the catch below handles it.
                        if (json.has("cpanelresult")
                                && json.getJSONObject("cpanelresult")
                                .getJSONObject("event").getString("result")
                                .equals("1")) {
                            // A fresh Vector replaces any earlier list, so a reload never appends
                            // to stale hosts.
                            owner.allItems = new Vector<String>();
                            JSONArray data = new JSONArray(json.getJSONObject("cpanelresult").getString("data"));
                            for(int i=0;i<data.length();i++) {
                                // optString yields an empty string for an entry without host, so
                                // such an entry still becomes a blank row.
                                owner.allItems.add(data.getJSONObject(i).optString("host"));
                            }
                            owner.refreshHandler.sendEmptyMessage(0);
                        } else {
                            // The error text replaces the response content, so the dialog shows
                            // the server's message rather than the raw JSON.
                            result.setContent(json.has("error") ? json
                                    .getString("error") : "Unknown error");
                            CommonUtils.showErrorDialog(owner.getActivity(), result,
                                    "SSL CSR Listing", null, null);
                            owner.flipper.setDisplayedChild(owner.errorIndex);
                        }
                    } else {
                        CommonUtils.showErrorDialog(owner.getActivity(), result,
                                "SSL CSR Listing", null, null);
                        owner.flipper.setDisplayedChild(owner.errorIndex);
                    }
                } catch (Exception e) {
                    // e.getMessage() can be null; prefixing "" turns that into the text "null".
                    Logger.logError("" + e.getMessage());
                    result.setContent("Unknown error");
                    CommonUtils.showErrorDialog(owner.getActivity(), result,
                            "SSL CSR Listing", null, null);
                    owner.flipper.setDisplayedChild(owner.errorIndex);
                }
                break;
        }

        // This runs after every branch of the switch, including the catch, so the dialog closes on
        // success and failure alike.
        owner.progressDialog.dismiss();
    }

}
