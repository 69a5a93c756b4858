/*
 * Sends one request off the main thread and reports the outcome to a DefaultEmailCreateFragment.
 * The owner's loading dialog is shown before the request and dismissed after the reply is handled.
 * A reply whose cpanelresult.event.result is "1" and that has no error field stores a success text
 * in the owner's pendingName and sends message 0 to its resultHandler. Every other outcome shows
 * an error dialog titled "Default Email Create".
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class CreateDefaultEmailTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {

    final DefaultEmailCreateFragment owner;

    CreateDefaultEmailTask(DefaultEmailCreateFragment owner) {
        this.owner = owner;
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
        owner.loadingDialog.show();
    }

    protected ServiceResponse sendRequest(ServiceRequest... params) {
        // Only the first request is sent; any further arguments passed to execute are ignored.
        return (ServiceClient.sendHttps(owner.context, params[0]));
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        try {
            if (response.isSuccess()) {
                JSONObject resp = new JSONObject(response.getContent());
                // A reply lacking cpanelresult, event or result throws here and is handled by the
                // catch block below.
                final boolean result = (resp.getJSONObject("cpanelresult").getJSONObject("event")
                        .getString("result")).equals("1");
                if (result) {
                    // An error field counts as failure even when the result flag is "1".
                    if (resp.getJSONObject("cpanelresult").has("error")) {
                        owner.pendingName = resp.getJSONObject("cpanelresult").getString("error");

                        response.setContent(owner.pendingName);
                        // Status 3000 is set along with the server error text before the response
                        // goes to the shared error dialog, the same as in the other error
                        // branches.
                        response.setStatusCode(3000);
                        CommonUtils.showErrorDialog(owner.getActivity(), response, "Default Email Create", null, null);
                    } else {
                        owner.pendingName = (owner.getActivity().getString(R.string.forwarder_added_successfully));
                        owner.resultHandler.sendEmptyMessage(0);
                    }
                } else {
                    // optString does not throw when the error field is absent, unlike getString in
                    // the branch above.
                    owner.pendingName = resp.getJSONObject("cpanelresult").optString("error");
                    response.setContent(owner.pendingName);
                    response.setStatusCode(3000);
                    CommonUtils.showErrorDialog(owner.getActivity(), response, "Default Email Create", null, null);
                }
            } else {
                //send request failed, just show the error
                CommonUtils.showErrorDialog(owner.getActivity(), response, "Default Email Create", null, null);
            }
            //dismisses the progress dialog
            owner.loadingDialog.dismiss();
        } catch (Exception e) {
            // Parse errors are logged, the loading dialog is closed and the error dialog is shown.
            Logger.logError("" + e.getMessage());
            owner.loadingDialog.dismiss();
            // A null response reaches the catch through the call to response.isSuccess(); in that
            // case only the loading dialog is closed.
            if (response != null) {
                response.setContent("" + e.getMessage());
                response.setStatusCode(3000);
                CommonUtils.showErrorDialog(owner.getActivity(), response, "Default Email Create", null, null);
            }
        }
    }
}
