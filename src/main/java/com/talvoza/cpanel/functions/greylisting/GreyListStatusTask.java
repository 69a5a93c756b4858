/*
 * Checks whether greylisting is installed and enabled, then moves fragment.flipper to the matching
 * child. For request id 1, an enabled value of "1" in the data calls fragment.loadAccounts, and
 * any other value shows the not-installed child. A reply without "data", or with a status other
 * than "1", shows the not-installed child when the status is "0" and "errors" is present;
 * otherwise it shows the error child together with an error dialog. A transport failure also shows
 * the error dialog and the error child. No progress dialog is shown before this task runs.
 */
package com.talvoza.cpanel.functions.greylisting;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class GreyListStatusTask extends AsyncTask<ServiceRequest, String, ServiceResponse> {

    private final GreyListFragment fragment;

    GreyListStatusTask(GreyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... params) {
        return sendRequest(params);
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
        ServiceRequest request = params[0];

        ServiceResponse response = ServiceClient.sendHttps(fragment.context, request);

        return response;
    }

    protected void handleResponse(ServiceResponse result) {
        super.onPostExecute(result);

        try {
            ServiceResponse response = result;

            if (response.isSuccess()) {
                JSONObject json = new JSONObject(response.getContent());

                switch (response.getRequestId()) {
                    case 1: {
                        if (!json.has("data") || !json.getString("status").equals("1")) {
                            // A status of "0" that carries "errors" is read as greylisting not
                            // being installed. The errors text goes into the status message and
                            // the localized not-installed text goes into the content, but no
                            // dialog is shown on this branch.
                            if (json.has("status") && json.optString("status").equals("0") && json.has("errors")) {
                                response.setStatusMessage(json.getString("errors"));
                                response.setContent(fragment.context.getString(R.string.grey_not_installed));

                                fragment.flipper.setDisplayedChild(fragment.stateNotInstalled);
                            } else {
                                response.setStatusMessage("Unknown error");

                                fragment.flipper.setDisplayedChild(fragment.stateError);
                                CommonUtils.showErrorDialog(fragment.getActivity(), response, "GreyListing", null, null);
                            }

                            // Code 3000 is set after either branch has run, so the showErrorDialog
                            // call above receives the response before that code is applied.
                            response.setStatusCode(3000);
                            return;
                        }

                        // optJSONObject returns null when "data" is not an object; the next line
                        // then throws a NullPointerException, which ends in the catch block with
                        // the error child.
                        JSONObject data = json.optJSONObject("data");
                        // Only the exact text "1" counts as enabled; "0", an empty value or a
                        // missing key all lead to the not-installed view.
                        boolean isEnable = data.optString("enabled").equals("1");

                        // If enabled, load the accounts, otherwise show the not installed view
                        if(isEnable) {
                            // Load the list of accounts
                            fragment.loadAccounts();
                        } else {
                            // Show the not installed message
                            fragment.flipper.setDisplayedChild(fragment.stateNotInstalled);
                        }

                    }
                    break;
                }
            } else {
                CommonUtils.showErrorDialog(fragment.getActivity(), response, "GreyListing", null, null);

                fragment.flipper.setDisplayedChild(fragment.stateError);
            }
        } catch (Exception e) {
            // Any parse error ends here, and the flipper shows the error child 2.
            fragment.dialog.dismiss();
            // Unlike the transport-failure branch, no error dialog is shown here. A null result
            // also ends up here, through a NullPointerException at isSuccess.
            Logger.logError(e.getMessage() + "");
            fragment.flipper.setDisplayedChild(fragment.stateError);
        }
    }

}
