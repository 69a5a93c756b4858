/*
 * Runs one ZoneListFragment request through ServiceClient.sendHttps on a background thread, then
 * judges the reply on the UI thread. It shows no progress dialog of its own. The status it reports
 * is what CancelTasksHandler later scans to decide whether the zone list needs reloading.
 */
package com.talvoza.cpanel.functions.dns;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

/**
 * Sends one zone request in the background and reports the outcome to deleteDialog: 2 on success, 3
 * with an error dialog on any failure.
 */
class ZoneRequestTask extends AsyncTask {
    final DnsZoneListFragment owner;

    ZoneRequestTask(DnsZoneListFragment dnsZoneListFragment) {
        owner = dnsZoneListFragment;
    }

    protected ServiceResponse doInBackground(Object[] params) {
        return this.doRequest(((ServiceRequest[]) params));
    }

    protected void onPostExecute(Object result) {
        this.handleResponse(((ServiceResponse) result));
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse doRequest(ServiceRequest[] request) {
        return ServiceClient.sendHttps(owner.context, request[0]);
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        if (response.isSuccess()) {
            try {
                JSONObject jsonObject = new JSONObject(response.getContent());

                // Success needs cpanelresult.event.result equal to "1" and no error key inside
                // cpanelresult. A missing object or key throws and is handled in the catch below.
                if (jsonObject.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                    if (jsonObject.getJSONObject("cpanelresult").has("error")) {
                        // The error text is copied into the content and status message, with code
                        // 3000, before buildErrorDialog receives the response.
                        response.setContent(jsonObject.getJSONObject("cpanelresult").optString("error"));
                        response.setStatusCode(3000);
                        response.setStatusMessage(jsonObject.getJSONObject("cpanelresult").optString("error"));
                        owner.deleteDialog.updateTaskStatus(
                                response,
                                3,
                                CommonUtils.buildErrorDialog(response, owner.context, "DNS Zones Listing")
                        );
                    } else {
                        owner.deleteDialog.updateTaskStatus(
                                response,
                                2,
                                null
                        );
                    }
                } else {
                    owner.deleteDialog.updateTaskStatus(
                            response,
                            3,
                            CommonUtils.buildErrorDialog(response, owner.context, "DNS Zones Listing")
                    );
                }
            } catch (Exception e) {
                // Here the dialog is built from the response as received; the exception message
                // only goes to the log.
                owner.deleteDialog.updateTaskStatus(
                        response,
                        3,
                        CommonUtils.buildErrorDialog(response, owner.context, "DNS Zones Listing")
                );
                Logger.logError("" + e.getMessage());
            }
        } else {
            owner.deleteDialog.updateTaskStatus(
                    response,
                    3,
                    CommonUtils.buildErrorDialog(response, owner.context, "DNS Zones Listing")
            );
        }
    }
}
