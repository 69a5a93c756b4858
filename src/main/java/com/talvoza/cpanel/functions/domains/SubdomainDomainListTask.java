/*
 * Fetches one of the three domain listings started by loadDomains and appends the domain names it
 * returns to the fragment's shared domainList. The reply is routed by request id: id 1 is parsed
 * through ParkDomainList, while ids 2 and 3 are parsed by reading the domain field of each entry
 * in cpanelresult.data. After each parsed reply the task posts to refreshHandler, so
 * DomainSpinnerHandler rebuilds the spinner. A reply whose result is not 1 instead sets hasError
 * and appends its error text to resultMessage for that handler to show.
 */
package com.talvoza.cpanel.functions.domains;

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

class SubdomainDomainListTask extends AsyncTask<ServiceRequest, Integer, ServiceResponse> {

    final AddSubdomainFragment fragment;

    @Override
    protected ServiceResponse doInBackground(ServiceRequest requests[]) {
        // Sends only requests[0] over HTTPS, using the fragment's context.
        return ServiceClient.sendHttps(fragment.context, requests[0]);
    }

    @Override
    protected void onPostExecute(ServiceResponse response) {
        super.onPostExecute(response);
        try {
            if (response.isSuccess()) {
                JSONObject json = new JSONObject(response.getContent());
                // default is listed first but only catches ids other than 1 to 3; those add
                // nothing but still post a refresh.
                switch (response.getRequestId()) {
                    default:
                        break;

                    case 1:
                        // A missing cpanelresult or event fails this check instead of throwing, so
                        // the reply counts as an error.
                        if (json.has("cpanelresult") && json.getJSONObject("cpanelresult").has("event") && json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            fragment.parkedModel = new ParkDomainList();
                            fragment.parkedModel.loadParkedDomains(response.getContent());
                            for (int i = 0; i < fragment.parkedModel.getParkedDomains().size(); i++) {
                                fragment.domainList.add(((ParkDomain) fragment.parkedModel.getParkedDomains().get(i)).getDomain());
                            }

                        } else {
                            fragment.hasError = true;
                            // Error texts from several listings are joined with no separator, so A
                            // then B gives AB. If cpanelresult is absent, this call throws after
                            // hasError is set, and the outer catch only logs, so no refresh is
                            // posted.
                            fragment.resultMessage = fragment.resultMessage + json.getJSONObject("cpanelresult").optString("error");
                            // The content and status are rewritten on the response, but this path
                            // shows no dialog; DomainSpinnerHandler reports the error.
                            response.setContent(fragment.resultMessage);
                            response.setStatusCode(3000);
                        }
                        break;

                    case 2:
                        if (json.has("cpanelresult") && json.getJSONObject("cpanelresult").has("event") && json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            try {
                                // data is read as a string and parsed again as an array. A parse
                                // or missing-key failure is logged here, the domains added before
                                // it are kept, and the refresh is still posted.
                                JSONArray jsonArray = new JSONArray(json.getJSONObject("cpanelresult").getString("data"));
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    fragment.domainList.add(jsonArray.getJSONObject(j).getString("domain"));
                                }
                            } catch (Exception e) {
                                Logger.logError("" + e.getMessage());
                            }

                        } else {
                            fragment.hasError = true;
                            fragment.resultMessage = fragment.resultMessage + json.getJSONObject("cpanelresult").optString("error");
                            response.setContent(fragment.resultMessage);
                            response.setStatusCode(3000);
                        }
                        break;

                    case 3:
                        if (json.has("cpanelresult") && json.getJSONObject("cpanelresult").has("event") && json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            try {
                                // Same parsing as the addon case, applied to the subdomain
                                // listing.
                                JSONArray jsonArray = new JSONArray(json.getJSONObject("cpanelresult").getString("data"));
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    fragment.domainList.add(jsonArray.getJSONObject(k).getString("domain"));
                                }
                            } catch (Exception e) {
                                Logger.logError("" + e.getMessage());
                            }

                        } else {
                            fragment.hasError = true;
                            fragment.resultMessage = fragment.resultMessage + json.getJSONObject("cpanelresult").optString("error");
                            response.setContent(fragment.resultMessage);
                            response.setStatusCode(3000);
                        }
                        break;
                }
                // Posted for every parsed reply, success or not, so DomainSpinnerHandler can check
                // whether all three tasks have finished.
                fragment.refreshHandler.sendEmptyMessage(0);
            } else {
                // A transport failure is shown right away and posts no refresh.
                CommonUtils.showErrorDialog(fragment.getActivity(), response, "Add Subdomain Domain Listing", null, null);
            }
        } catch (Exception e) {
            // Any other exception is only logged, with no dialog and no refresh.
            Logger.logError((new StringBuilder()).append(e.getMessage()).toString());
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Each of the three tasks shows the same dialog that loadDomains already opened.
        fragment.progressDialog.show();
    }

    SubdomainDomainListTask(AddSubdomainFragment fragment) {
        this.fragment = fragment;
    }
}
