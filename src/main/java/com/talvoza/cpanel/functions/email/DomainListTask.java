/*
 * Fetches one domain list for the create-account fragment in the background and appends the names
 * to the owner's shared domains list. One class serves four requests told apart by request id, so
 * several instances can run at once, all writing to owner.domains, owner.dialogTitle and
 * owner.loadingDomains. A task that parses its reply posts what 0 to the owner's domainHandler. A
 * failed cPanel event appends its error text to dialogTitle and sets loadingDomains instead of
 * showing a dialog at once.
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

class DomainListTask extends AsyncTask<ServiceRequest, String, ServiceResponse> {
    final CreateEmailAccountFragment owner;

    DomainListTask(CreateEmailAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... params) {
        return fetchDomains(params);

    }

    @Override
    protected void onPostExecute(ServiceResponse result) {
        handleResult(result);

    }


    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        // Every task shows the owner's shared progress dialog; nothing in this class dismisses it.
        owner.progressDialog.show();
    }

    protected ServiceResponse fetchDomains(ServiceRequest... params) {
        // Only the first request is sent; extra arguments to execute are ignored.
        return ServiceClient.sendHttps(owner.context, params[0]);
    }

    protected void handleResult(ServiceResponse result) {
        super.onPostExecute(result);
        try {
            if (result.isSuccess()) {
                JSONObject obj = new JSONObject(result.getContent());
                // The request id picks the parser: 1 goes through ParkDomainList, 2 and 3 read the
                // domain field of each data entry, and 4 reads main_domain; any other id adds
                // nothing but still messages the handler.
                switch (result.getRequestId()) {
                    case 1:
                        if (obj.has("cpanelresult")
                                && obj.getJSONObject("cpanelresult").has("event")
                                && obj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            owner.domainModel = new ParkDomainList();
                            // domainModel is replaced on each id-1 reply, and loadParkedDomains is
                            // given the whole raw reply, not just the data part.
                            owner.domainModel.loadParkedDomains(result.getContent());
                            for (int i = 0; i < owner.domainModel.getParkedDomains().size(); i++) {
                                owner.domains.add(((ParkDomain) owner.domainModel.getParkedDomains().get(i)).getDomain());
                            }
                        } else {
                            // A reply with cpanelresult but a failed or absent event lands here;
                            // if cpanelresult itself is missing, the getJSONObject call below
                            // throws, the outer catch logs it and domainHandler is never messaged.
                            owner.loadingDomains = true;
                            // The error is appended, not assigned, so text from several failing
                            // tasks builds up in dialogTitle.
                            owner.dialogTitle += obj.getJSONObject("cpanelresult").optString("error");
                            result.setContent(owner.dialogTitle);
                            result.setStatusCode(3000);
                        }
                        break;
                    case 2:
                        if (obj.has("cpanelresult")
                                && obj.getJSONObject("cpanelresult").has("event")
                                && obj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            JSONArray domains = null;
                            try {
                                // data is read as text and parsed again as an array; a parse
                                // failure is logged and swallowed, so names added before it stay
                                // and the handler still runs.
                                domains = new JSONArray(obj.getJSONObject("cpanelresult").getString("data"));
                                for (int i = 0; i < domains.length(); i++) {
                                    owner.domains.add(domains.getJSONObject(i).getString("domain"));
                                }
                            } catch (Exception e) {
                                Logger.logError("" + e.getMessage());
                            }

                        } else {
                            owner.loadingDomains = true;
                            owner.dialogTitle += obj.getJSONObject("cpanelresult").optString("error");
                            result.setContent(owner.dialogTitle);
                            result.setStatusCode(3000);
                        }
                        break;
                    case 3:
                        if (obj.has("cpanelresult")
                                && obj.getJSONObject("cpanelresult").has("event")
                                && obj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            JSONArray domains = null;
                            try {
                                domains = new JSONArray(obj.getJSONObject("cpanelresult").getString("data"));
                                for (int i = 0; i < domains.length(); i++) {
                                    owner.domains.add(domains.getJSONObject(i).getString("domain"));
                                }
                            } catch (Exception e) {
                                Logger.logError("" + e.getMessage());
                            }

                        } else {
                            owner.loadingDomains = true;
                            owner.dialogTitle += obj.getJSONObject("cpanelresult").optString("error");
                            result.setContent(owner.dialogTitle);
                            result.setStatusCode(3000);
                        }
                        break;
                    case 4:
                        if (obj.has("cpanelresult")
                                && obj.getJSONObject("cpanelresult").has("event")
                                && obj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {

                            // Unlike ids 2 and 3, a bad data array here escapes to the outer
                            // catch, so domainHandler is not messaged for this task.
                            JSONArray domains = new JSONArray(obj.getJSONObject("cpanelresult").getString("data"));
                            for (int i = 0; i < domains.length(); i++) {
                                owner.domains.add(domains.getJSONObject(i).getString("main_domain"));
                            }
                        } else {
                            owner.loadingDomains = true;
                            owner.dialogTitle += obj.getJSONObject("cpanelresult").optString("error");
                            result.setContent(owner.dialogTitle);
                            result.setStatusCode(3000);
                        }
                        break;
                }

                // Reached after success or event failure for any id, even when nothing was added
                // to the list.
                owner.domainHandler.sendEmptyMessage(0);
            } else {
                // A transport-level failure shows its own dialog at once and never messages
                // domainHandler.
                CommonUtils.showErrorDialog(owner.getActivity(), result, "Add Email Account Domain Listing", null, null);
            }
        } catch (Exception e) {
            // Exceptions are only logged: no dialog is shown and domainHandler is not messaged.
            Logger.logError("" + e.getMessage());
        }

    }
}
