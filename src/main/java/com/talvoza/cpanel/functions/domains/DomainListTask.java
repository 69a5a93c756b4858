/*
 * Fetches one of three domain listings and merges its names into the fragment's shared domains
 * vector. loadDomains starts three instances. Each one parses its reply on the UI thread, then
 * either appends domains or records an error in hasError and dialogTitle, and posts to
 * domainsLoadedHandler so the spinner is rebuilt. All three write to the same vector and title, so
 * names are appended in the order the tasks finish.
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

class DomainListTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {
    private final ForwarderCreateFragment form;

    DomainListTask(ForwarderCreateFragment form) {
        this.form = form;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        form.progressDialog.show();
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... params) {
        // Only params[0] is sent; loadDomains passes exactly one request to each task.
        ServiceResponse response = ServiceClient.sendHttps(form.context, params[0]);

        return response;
    }


    @Override
    protected void onPostExecute(ServiceResponse response) {
        super.onPostExecute(response);

        try {
            if (response.isSuccess()) {
                JSONObject result = new JSONObject(response.getContent());

                // The request id tells parked, addon and sub domain listings apart
                switch (response.getRequestId()) {
                    case 1:
                        // Success requires cpanelresult.event.result to be "1". The has() checks
                        // keep a missing cpanelresult or event from throwing before that
                        // comparison.
                        if (result.has("cpanelresult") && result.getJSONObject("cpanelresult").has("event") && result.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            // Parked domains are parsed by ParkDomainList from the full raw body,
                            // while the addon and subdomain cases read the data array directly.
                            form.parkedDomains = new ParkDomainList();
                            form.parkedDomains.loadParkedDomains(response.getContent());

                            // Each parked domain is appended after the main domain that
                            // loadDomains placed first.
                            for (int i = 0; i < form.parkedDomains.getParkedDomains().size(); i++) {
                                form.domains.add(((ParkDomain) form.parkedDomains.getParkedDomains().get(i)).getDomain());
                            }
                        } else {
                            form.hasError = true;
                            // Errors accumulate because each failing listing appends its text to
                            // dialogTitle, which loadDomains reset to empty; two failures give
                            // both messages joined with no separator. hasError lets
                            // DomainsLoadedHandler show one combined dialog once all three tasks
                            // are done.
                            form.dialogTitle += result.getJSONObject("cpanelresult").optString("error");
                            response.setContent(form.dialogTitle);
                            response.setStatusCode(3000);
                        }
                        break;

                    case 2:
                        if (result.has("cpanelresult") && result.getJSONObject("cpanelresult").has("event") && result.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {

                            try {
                                // data is read as a string and parsed again as an array; each
                                // element must carry a domain key.
                                JSONArray addons = new JSONArray(result.getJSONObject("cpanelresult").getString("data"));
                                for (int i = 0; i < addons.length(); i++) {
                                    form.domains.add(addons.getJSONObject(i).getString("domain"));
                                }
                            } catch (Exception ex) {
                                Logger.logError("" + ex.getMessage());
                            }

                        } else {
                            form.hasError = true;
                            form.dialogTitle += result.getJSONObject("cpanelresult").optString("error");
                            response.setContent(form.dialogTitle);
                            response.setStatusCode(3000);
                        }
                        break;

                    case 3:
                        if (result.has("cpanelresult") && result.getJSONObject("cpanelresult").has("event") && result.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            try {
                                JSONArray subdomains = new JSONArray(result.getJSONObject("cpanelresult").getString("data"));
                                for (int i = 0; i < subdomains.length(); i++) {
                                    form.domains.add(subdomains.getJSONObject(i).getString("domain"));
                                }
                            } catch (Exception ex) {
                                Logger.logError("" + ex.getMessage());
                            }
                        } else {
                            form.hasError = true;
                            form.dialogTitle += result.getJSONObject("cpanelresult").optString("error");
                            response.setContent(form.dialogTitle);
                            response.setStatusCode(3000);
                        }
                        break;
                }

                // Posted after any successful HTTP reply, including a cPanel-level failure, so the
                // handler runs once for each such task and can check whether all three are done.
                form.domainsLoadedHandler.sendEmptyMessage(0);
            } else {
                // An HTTP failure shows its own dialog at once and does not post to the handler,
                // so this task does not refresh the spinner.
                CommonUtils.showErrorDialog(form.getActivity(), response, "Add Email Forwarder Domain Listing", null, null);
            }
        } catch (Exception ex) {
            // Parse failures are only logged, and the handler is not posted.
            Logger.logError("" + ex.getMessage());
        }
    }
}
