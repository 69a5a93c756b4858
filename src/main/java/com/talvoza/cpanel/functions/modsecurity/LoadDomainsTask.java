/*
 * Fetches the domain list in the background, then checks the reply on the main thread before
 * handing it to the fragment. A failed request, a reply without data, or a status other than "1"
 * shows an error dialog and the error page. A good reply is parsed into a new domainList, and
 * message 0 tells the handler to draw it. All the state it writes lives in the fragment's fields.
 */
package com.talvoza.cpanel.functions.modsecurity;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.functions.modsecurity.model.ModSecurityList;

import org.json.JSONObject;

class LoadDomainsTask extends AsyncTask {
    final ModSecurityFragment fragment;

    LoadDomainsTask(ModSecurityFragment modSecurityFragment) {
        super();
        fragment = modSecurityFragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return callApi((ServiceRequest[]) params);
    }

    @Override
    protected void onPostExecute(Object res) {
        handleResponse((ServiceResponse) res);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse callApi(ServiceRequest... params) {
        // Only params[0] is sent; the fragment passes a single request.
        return ServiceClient.sendHttps(fragment.context, params[0]);
    }

    protected void handleResponse(ServiceResponse resp) {
        super.onPostExecute(resp);
        try {
            if (resp.isSuccess()) {
                // The parsed reply is kept in fragment.response because the handler later reads
                // its metadata totals to choose the buttons.
                fragment.response = new JSONObject(resp.getContent());
                switch (resp.getRequestId()) {
                    // Only request id 1 is acted on. Any other id passes through without changing
                    // the views, so the loading page stays up.
                    case 1:

                        if (!fragment.response.has("data") || !fragment.response.getString("status").equals("1")) {
                            String errMsg = fragment.response.has("error") ? fragment.response.getString("error") : "Unknown error";

                            // The reply is rewritten to carry the server's error text, or "Unknown
                            // error", with status 3000 before it is passed to the error dialog.
                            resp.setContent(errMsg);
                            resp.setStatusCode(3000);
                            CommonUtils.showErrorDialog(fragment.getActivity(), resp, fragment.moduleTitle, null, null);
                            fragment.flipper.setDisplayedChild(fragment.flipperError);
                            return;
                        }

                        // The list is rebuilt from the same raw content that was just checked.
                        fragment.domainList = new ModSecurityList(fragment.context);
                        fragment.domainList.parseDomains(resp.getContent());

                        // Update the UI
                        fragment.handler.sendEmptyMessage(0);
                        break;
                }
            } else {
                CommonUtils.showErrorDialog(fragment.getActivity(), resp, fragment.moduleTitle, null, null);
                fragment.flipper.setDisplayedChild(fragment.flipperError);
            }
        } catch (Exception e) {
            // Exceptions, including JSON parse errors, are logged here, and the flipper shows
            // the error view.
            Logger.logError("" + e.getMessage());
            fragment.flipper.setDisplayedChild(fragment.flipperError);
        }
    }
}
