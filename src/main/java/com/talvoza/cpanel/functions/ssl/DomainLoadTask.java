/*
 * Fetches one kind of domain list for DomainListingFragment and merges it into the fragment's
 * shared state. The request goes through ServiceClient.sendHttps in the background. On the main
 * thread, processResult picks a parser by request id (1 parked, 2 addon, 3 sub, 4 main domain) and
 * appends the names to domainNames. On a cPanel error it instead sets hasError and appends the
 * message to errorText. Every response that arrived successfully ends by posting message 0 to
 * resultHandler, which waits for all four tasks before building the list.
 */
package com.talvoza.cpanel.functions.ssl;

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

class DomainLoadTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {

    final DomainListingFragment owner;

    DomainLoadTask(DomainListingFragment owner) {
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
        // Only the first request argument is sent.
        return ServiceClient.sendHttps(owner.context, param[0]);
    }

    protected void processResult(ServiceResponse result) {
        super.onPostExecute(result);
        try {
            if (result.isSuccess()) {
                JSONObject json = new JSONObject(result.getContent());
                // A request id outside 1 to 4 parses nothing but still posts the handler message.
                switch (result.getRequestId()) {
                    case 1:
                        // Success means cpanelresult.event.result equals the string "1". Any other
                        // value, or a missing event, takes the error branch. A missing
                        // cpanelresult throws there and is handled by the outer catch.
                        if (json.has("cpanelresult") && json.getJSONObject("cpanelresult").has("event") && json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            owner.parkedDomains = new ParkDomainList();
                            // The whole response text, not just the data field, is handed to
                            // ParkDomainList for parsing.
                            owner.parkedDomains.loadParkedDomains(result.getContent());
                            for (int i = 0; i < owner.parkedDomains.getParkedDomains().size(); i++) {
                                owner.domainNames.add(((ParkDomain) owner.parkedDomains.getParkedDomains().get(i)).getDomain());
                            }
                        } else {
                            owner.hasError = true;
                            // Messages accumulate across tasks. If parked error "A" is already
                            // stored and addon error "B" arrives, errorText becomes "AB".
                            // optString gives an empty string when error is absent.
                            owner.errorText = owner.errorText + json.getJSONObject("cpanelresult").optString("error");
                            // The response is rewritten with the combined text and status 3000.
                            // Nothing here displays it; the handler builds its own response from
                            // errorText.
                            result.setContent(owner.errorText);
                            result.setStatusCode(3000);
                        }
                        break;
                    case 2:
                        if (json.has("cpanelresult") && json.getJSONObject("cpanelresult").has("event") && json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            try {
                                // Each entry must carry a domain key, or getString throws.
                                JSONArray data = new JSONArray(json.getJSONObject("cpanelresult").getString("data"));
                                for (int i = 0; i < data.length(); i++) {
                                    owner.domainNames.add(data.getJSONObject(i).getString("domain"));
                                }
                            } catch (Exception e) {
                                // A bad entry is only logged. Names added before it stay, later
                                // ones are skipped, and hasError is not set. For example, with
                                // three entries and a bad second one, only the first is listed.
                                Logger.logError("" + e.getMessage());
                            }
                        } else {
                            owner.hasError = true;
                            owner.errorText = owner.errorText + json.getJSONObject("cpanelresult").optString("error");
                            result.setContent(owner.errorText);
                            result.setStatusCode(3000);
                        }
                        break;
                    case 3:
                        // Sub domains are parsed exactly like addon domains, reading each entry's
                        // domain key.
                        if (json.has("cpanelresult") && json.getJSONObject("cpanelresult").has("event") && json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            try {
                                JSONArray data = new JSONArray(json.getJSONObject("cpanelresult").getString("data"));
                                for (int i = 0; i < data.length(); i++) {
                                    owner.domainNames.add(data.getJSONObject(i).getString("domain"));
                                }
                            } catch (Exception e) {
                                Logger.logError("" + e.getMessage());
                            }
                        } else {
                            owner.hasError = true;
                            owner.errorText = owner.errorText + json.getJSONObject("cpanelresult").optString("error");
                            result.setContent(owner.errorText);
                            result.setStatusCode(3000);
                        }
                        break;
                    case 4:
                        if (json.has("cpanelresult") && json.getJSONObject("cpanelresult").has("event") && json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            // Unlike cases 2 and 3, a parse failure here reaches the outer catch,
                            // which marks an error and sends the handler message.
                            JSONArray data = new JSONArray(json.getJSONObject("cpanelresult").getString("data"));
                            for (int i = 0; i < data.length(); i++) {
                                // The main domain comes from the main_domain key of each data
                                // entry.
                                owner.domainNames.add(data.getJSONObject(i).getString("main_domain"));
                            }
                        } else {
                            owner.hasError = true;
                            owner.errorText = owner.errorText + json.getJSONObject("cpanelresult").optString("error");
                            result.setContent(owner.errorText);
                            result.setStatusCode(3000);
                        }
                        break;
                }
                // Posted for every response that arrived successfully, whether it parsed as a
                // success or as a cPanel error, so the handler can see each task finish.
                owner.resultHandler.sendEmptyMessage(0);
            } else {
                // A transport failure shows its own dialog and the error child; it posts nothing to
                // the handler.
                CommonUtils.showErrorDialog(owner.getActivity(), result, "SSL Domain Listing Domain Listing", null, null);
                owner.flipper.setDisplayedChild(owner.childError);
            }
        } catch (Exception e) {
            // Any JSON failure outside the inner try blocks ends up here; it is logged and, for a
            // successful response, reported to the handler as an error.
            Logger.logError("" + e.getMessage());
            // A null result throws at the isSuccess call and lands here; this check keeps that
            // case from posting to the handler.
            if (result != null && result.isSuccess()) {
                owner.hasError = true;
                // A null exception message is appended as the text "null".
                owner.errorText = owner.errorText + e.getMessage();
                owner.resultHandler.sendEmptyMessage(0);
            }
        }
    }

}
