/*
 * Runs one ZoneListTask per request, either listing a domain's DNS zones or deleting one zone
 * line, and picks the reply handling by request id: 1 for the list, 2 for a delete. Nothing is
 * shown before the request starts; every handled reply ends by dismissing the fragment's progress
 * dialog. A good list reply is parsed into owner.allZones and passed on through sortHandler. A
 * confirmed delete is passed on through deleteHandler. Failures show an error dialog titled "DNS
 * Zones Listing".
 */
package com.talvoza.cpanel.functions.dns;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.dns.model.ZoneList;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class ZoneListTask extends AsyncTask {
    final DnsZoneListFragment owner;

    ZoneListTask(DnsZoneListFragment dnsZoneListFragment) {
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
        // Ids other than 1 and 2 skip both cases and only dismiss the progress dialog.
        switch (response.getRequestId()) {
            case 1://get the list of DNS zones
                try {
                    if (response.isSuccess()) {
                        JSONObject root = new JSONObject(response.getContent());
                        // A reply without cpanelresult also counts as a failure. In that case the
                        // error text is looked up on the top-level object, not inside
                        // cpanelresult, and "Unknown error" is used if none is found.
                        if (!root.has("cpanelresult") || !root.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            if (root.has("error"))
                                response.setContent(root.getString("error"));
                            else
                                response.setContent("Unknown error");
                            CommonUtils.showErrorDialog(owner.getActivity(), response, "DNS Zones Listing", null, null);
                            // Every list failure hides the select-all box and flips to the failed
                            // state, so no stale list stays on screen.
                            owner.selectAllBox.setVisibility(View.INVISIBLE);
                            owner.viewFlipper.setDisplayedChild(owner.stateFailed);
                        } else {
                            // A fresh ZoneList replaces the previous one before parsing, so zones
                            // from an earlier load are not kept.
                            owner.allZones = new ZoneList();
                            owner.allZones.parse(response.getContent());
                            owner.sortHandler.sendEmptyMessage(0);
                        }
                    } else {
                        CommonUtils.showErrorDialog(owner.getActivity(), response, "DNS Zones Listing", null, null);
                        owner.selectAllBox.setVisibility(View.INVISIBLE);
                        owner.viewFlipper.setDisplayedChild(owner.stateFailed);
                    }
                } catch (Exception e) {
                    // The exception text is only logged; the dialog always shows "Unknown error".
                    Logger.logError("" + e.getMessage());
                    response.setContent("Unknown error");
                    CommonUtils.showErrorDialog(owner.getActivity(), response, "DNS Zones Listing", null, null);
                    owner.selectAllBox.setVisibility(View.INVISIBLE);
                    owner.viewFlipper.setDisplayedChild(owner.stateFailed);
                }
                break;
            case 2://delete DNS zone
                try {
                    if (response.isSuccess()) {
                        JSONObject deleteResponseObj = new JSONObject(response.getContent());
                        // As in AddZoneTask, a result of "1" still counts as a failure when
                        // cpanelresult carries an error key. That text becomes both the content
                        // and the status message, with code 3000.
                        if (deleteResponseObj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            if (deleteResponseObj.getJSONObject("cpanelresult").has("error")) {
                                response.setContent(deleteResponseObj.getJSONObject("cpanelresult").optString("error"));
                                response.setStatusCode(3000);
                                response.setStatusMessage(deleteResponseObj.getJSONObject("cpanelresult").optString("error"));
                                CommonUtils.showErrorDialog(owner.getActivity(), response, "DNS Zones Listing", null, null);
                            } else {
                                // deleteMessage carries the success text on to deleteHandler.
                                owner.deleteMessage = owner.getString(R.string.dns_zone_line_deleted_successfully);
                                owner.deleteHandler.sendEmptyMessage(0);
                            }
                        } else {
                            // A result other than "1" shows the dialog with the response as
                            // received, without pulling out an error text.
                            CommonUtils.showErrorDialog(owner.getActivity(), response, "DNS Zones Listing", null, null);
                        }
                    } else {
                        CommonUtils.showErrorDialog(owner.getActivity(), response, "DNS Zones Listing", null, null);
                    }
                } catch (Exception e) {
                    Logger.logError("" + e.getMessage());
                    response.setContent("Unknown error");
                    CommonUtils.showErrorDialog(owner.getActivity(), response, "DNS Zones Listing", null, null);
                }
                break;
        }
        owner.progressDialog.dismiss();
    }
}
