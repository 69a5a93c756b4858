/*
 * Fetches one of three domain lists and appends the names to the fragment's domains vector. The
 * request id picks the parsing. Id 1 goes through ParkDomainList, while ids 2 and 3 read the
 * domain field of each entry in cpanelresult.data. A reply counts only if
 * cpanelresult.event.result is "1". Otherwise hasError is set and the error text is appended. A
 * parsed reply always notifies domainListHandler. An unsuccessful response shows its own error
 * dialog and sends nothing. Exceptions are only logged.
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

class DomainForwarderDomainListTask extends AsyncTask {
    final AddDomainForwarderFragment fragment;

    DomainForwarderDomainListTask(AddDomainForwarderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] sr) {
        return runRequest((ServiceRequest[]) sr);
    }

    @Override
    protected void onPostExecute(Object sr) {
        handleResponse((ServiceResponse) sr);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // All three tasks share one dialog. DomainForwarderDomainListHandler dismisses it once all have
        // finished.
        fragment.progressDialog.show();
    }

    protected ServiceResponse runRequest(ServiceRequest... q) {
        return ServiceClient.sendHttps(fragment.context, q[0]);
    }

    protected void handleResponse(ServiceResponse r) {
        super.onPostExecute(r);
        try {
            if (r.isSuccess()) {
                JSONObject result = new JSONObject(r.getContent());
                switch (r.getRequestId()) {
                    case 1:
                        // All three checks are needed before result is trusted. A reply missing
                        // event or with a result other than "1" takes the error branch.
                        if (result.has("cpanelresult") && result.getJSONObject("cpanelresult").has("event")
                                && result.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            fragment.parkedDomains = new ParkDomainList();
                            fragment.parkedDomains.loadParkedDomains(r.getContent());
                            // Names are appended after the prompt and after whatever the other
                            // tasks have already added.
                            for (int i = 0; i < fragment.parkedDomains.getParkedDomains().size(); i++) {
                                fragment.domains.add(((ParkDomain) fragment.parkedDomains.getParkedDomains().get(i)).getDomain());
                            }
                        } else {
                            fragment.hasError = true;
                            // optString gives "" when there is no error key, leaving the text
                            // unchanged. If cpanelresult itself is absent, getJSONObject throws,
                            // the outer catch only logs, and no message is sent for this task.
                            fragment.resultMessage = fragment.resultMessage + result.getJSONObject("cpanelresult").optString("error");
                            r.setContent(fragment.resultMessage);
                            r.setStatusCode(3000);
                        }
                        break;
                    case 2:
                        if (result.has("cpanelresult") && result.getJSONObject("cpanelresult").has("event")
                                && result.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            // A bad entry stops the loop but keeps the names already added. If the
                            // third entry lacks "domain", the first two stay. The handler is still
                            // notified.
                            try {
                                JSONArray obj = new JSONArray(result.getJSONObject("cpanelresult").getString("data"));
                                for (int i = 0; i < obj.length(); i++) {
                                    fragment.domains.add(obj.getJSONObject(i).getString("domain"));
                                }
                            } catch (Exception e) {
                                Logger.logError("" + e.getMessage());
                            }


                        } else {
                            fragment.hasError = true;
                            fragment.resultMessage = fragment.resultMessage + result.getJSONObject("cpanelresult").optString("error");
                            r.setContent(fragment.resultMessage);
                            r.setStatusCode(3000);
                        }
                        break;
                    case 3:
                        if (result.has("cpanelresult") && result.getJSONObject("cpanelresult").has("event")
                                && result.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            try {
                                JSONArray obj = new JSONArray(result.getJSONObject("cpanelresult").getString("data"));
                                for (int i = 0; i < obj.length(); i++) {
                                    fragment.domains.add(obj.getJSONObject(i).getString("domain"));
                                }
                            } catch (Exception e) {
                                Logger.logError("" + e.getMessage());
                            }


                        } else {
                            fragment.hasError = true;
                            fragment.resultMessage = fragment.resultMessage + result.getJSONObject("cpanelresult").optString("error");
                            r.setContent(fragment.resultMessage);
                            r.setStatusCode(3000);
                        }
                        break;
                }
                // Sent after success and after a reported error alike, so the handler can check
                // whether all three tasks are done.
                fragment.domainListHandler.sendEmptyMessage(0);
            } else {
                CommonUtils.showErrorDialog(fragment.getActivity(), r, fragment.screenTitle + " Domain Listing", null, null);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage() + "");
        }
    }
}
