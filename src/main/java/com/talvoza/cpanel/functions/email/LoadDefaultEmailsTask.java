/*
 * Sends the default-address list request off the main thread and handles the reply for a
 * DefaultEmailListFragment. If cpanelresult.event.result equals "1", the reply is parsed into a
 * new allEmails and message 0 goes to the fragment's resultHandler. A server error or a failed
 * send shows an error dialog and switches the ViewFlipper to its error child.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.email.model.DefaultEmailLoader;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class LoadDefaultEmailsTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {
    final DefaultEmailListFragment fragment;

    LoadDefaultEmailsTask(DefaultEmailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... params) {
        return (sendRequest(params));
    }

    @Override
    protected void onPostExecute(ServiceResponse result) {
        handleResponse(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse sendRequest(ServiceRequest... params) {
        // Only the first request is sent; any further arguments are ignored.
        return (ServiceClient.sendHttps(fragment.context, params[0]));
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        try {
            if (response.isSuccess()) {
                JSONObject resp = new JSONObject(response.getContent());
                int id = response.getRequestId();
                // Only request id 1 is handled; a successful reply with any other id is dropped
                // without changing the screen.
                switch (id) {
                    case 1:
                        // The has checks guard cpanelresult and event, but a missing result key
                        // inside event still throws into the catch block.
                        if (resp.has("cpanelresult") && resp.getJSONObject("cpanelresult").has("event") && resp.getJSONObject("cpanelresult").
                                getJSONObject("event").getString("result").equals("1")) {
                            fragment.allEmails = new DefaultEmailLoader();
                            fragment.allEmails.parseDefaultEmails(response.getContent());
                            fragment.resultHandler.sendEmptyMessage(0);
                        } else {
                            // errorText, emptied by each load, takes this reply's server error.
                            fragment.errorText += resp.getJSONObject("cpanelresult").optString("error");
                            response.setContent(fragment.errorText);
                            response.setStatusCode(3000);
                            CommonUtils.showErrorDialog(fragment.getActivity(), response, "Default Email Listing", null, null);
                            fragment.viewFlipper.setDisplayedChild(fragment.stateError);
                        }
                        break;
                }
            } else {
                //send request failed, just show the error
                CommonUtils.showErrorDialog(fragment.getActivity(), response, "Default Email Listing", null, null);
                fragment.viewFlipper.setDisplayedChild(fragment.stateError);
            }
        } catch (Exception e) {
            // Exceptions are only logged, so a parse error or a null response leaves the flipper
            // on its loading child.
            Logger.logError("" + e.getMessage());
        }
    }
}
