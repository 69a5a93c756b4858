/*
 * Background task that sends one domain-lookup request for EmailListingFragment off the main
 * thread and, back on the main thread, adds the domain names from a successful reply to the
 * fragment's pendingRequests. The request id picks how the reply is read: 1 goes through
 * ParkDomainList, 2 and 3 read the "domain" field of each entry in cpanelresult.data, and 4 reads
 * "main_domain". Each outcome that gets through parsing ends with message 0 to the fragment's
 * resultHandler.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.domains.model.ParkDomain;
import com.talvoza.cpanel.functions.domains.model.ParkDomainList;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONArray;
import org.json.JSONObject;

class ListMxTask extends AsyncTask {
    final EmailListingFragment owner;

    ListMxTask(EmailListingFragment fragment) {
        super();
        owner = fragment;
    }

    protected Object doInBackground(Object[] params) {
        // Only the first parameter is used; any further requests passed to execute are ignored.
        return runRequest((ServiceRequest) params[0]);
    }

    protected void onPostExecute(Object result) {
        handleResponse((ServiceResponse) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse runRequest(ServiceRequest... params) {
        // The response is returned unchanged, and onPostExecute then runs handleResponse on the
        // main thread.
        return ServiceClient.sendHttps(owner.context, params[0]);
    }

    protected void handleResponse(ServiceResponse result) {
        super.onPostExecute(result);
        try {
            // A failed request shows an error dialog and still sends a message to resultHandler.
            if (result.isSuccess()) {
                // The content is parsed before the id switch, so a reply that is not a JSON object
                // throws here and is only logged; resultHandler is not notified for that request.
                JSONObject o = new JSONObject(result.getContent());
                switch (result.getRequestId()) {
                    case 1:
                        // For id 1 the whole raw content is handed to ParkDomainList, which does
                        // its own parsing, and each parked domain's name is appended to
                        // pendingRequests.
                        if (o.has("cpanelresult") && o.getJSONObject("cpanelresult").has("event") && o.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            owner.domainInfo = new ParkDomainList();
                            owner.domainInfo.loadParkedDomains(result.getContent());
                            for (int i = 0; i < owner.domainInfo.getParkedDomains().size(); i++) {
                                owner.pendingRequests.add(((ParkDomain) owner.domainInfo.getParkedDomains().get(i)).getDomain());
                            }
                            break;
                        }
                        // Each failing lookup appends its error text to errorText with no
                        // separator, so the final dialog shows them all run together. If
                        // cpanelresult itself is missing, this line throws, the outer catch logs
                        // it, and no message is sent.
                        owner.hasError = true;
                        owner.errorText += o.getJSONObject("cpanelresult").optString("error");
                        result.setContent(owner.errorText);
                        result.setStatusCode(3000);
                        break;
                    case 2:
                        if (o.has("cpanelresult") && o.getJSONObject("cpanelresult").has("event") && o.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            // A malformed data array for ids 2 and 3 is logged and treated as
                            // success, so hasError stays unset; entries added before the bad one
                            // remain in pendingRequests.
                            try {
                                JSONArray array = new JSONArray(o.getJSONObject("cpanelresult").getString("data"));
                                for (int i = 0; i < array.length(); i++) {
                                    owner.pendingRequests.add(array.getJSONObject(i).getString("domain"));
                                }
                                break;
                            } catch (Exception e) {
                                Logger.logError(e.getMessage());
                                break;
                            }
                        }
                        owner.hasError = true;
                        owner.errorText += o.getJSONObject("cpanelresult").optString("error");
                        result.setContent(owner.errorText);
                        result.setStatusCode(3000);
                        break;
                    case 3:
                        if (o.has("cpanelresult") && o.getJSONObject("cpanelresult").has("event") && o.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            try {
                                JSONArray array = new JSONArray(o.getJSONObject("cpanelresult").getString("data"));
                                for (int i = 0; i < array.length(); i++) {
                                    owner.pendingRequests.add(array.getJSONObject(i).getString("domain"));
                                }
                                break;
                            } catch (Exception e) {
                                Logger.logError(e.getMessage());
                                break;
                            }
                        }
                        owner.hasError = true;
                        owner.errorText += o.getJSONObject("cpanelresult").optString("error");
                        result.setContent(owner.errorText);
                        result.setStatusCode(3000);
                        break;
                    case 4:
                        if (o.has("cpanelresult") && o.getJSONObject("cpanelresult").has("event") && o.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            // Unlike ids 2 and 3, a bad data array here escapes to the outer
                            // catch, so no message is sent for this lookup.
                            JSONArray array = new JSONArray(o.getJSONObject("cpanelresult").getString("data"));
                            for (int i = 0; i < array.length(); i++) {
                                owner.pendingRequests.add(array.getJSONObject(i).getString("main_domain"));
                            }
                            break;
                        }
                        owner.hasError = true;
                        owner.errorText += o.getJSONObject("cpanelresult").optString("error");
                        result.setContent(owner.errorText);
                        result.setStatusCode(3000);
                        break;
                }
                // Sent for successful and failed lookups alike once parsing is done; an id outside
                // 1 to 4 falls through the switch and still reaches this line.
                owner.resultHandler.sendEmptyMessage(0);
                return;
            }
            // When isSuccess is false the error dialog is shown straight away and hasError is not
            // set, but the handler is still notified so the list can be built from the other
            // lookups.
            CommonUtils.showErrorDialog(owner.getActivity(), result, "MX Domain Listing Domain Listing", null, null);
            owner.resultHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            Logger.logError("" + e.getMessage());
        }
    }
}
