/*
 * Sends one greylisting request off the UI thread through ServiceClient.sendHttps and reports the
 * outcome to GreyListFragment. fragment.dialog is shown in onPreExecute and dismissed on every
 * path through handleResponse. For request id 1, a body with "data" and a status of "1" posts
 * empty message 1 to fragment.handler, and anything else shows an error dialog titled
 * "GreyListing". A successful response with any other request id is parsed but triggers nothing.
 */
package com.talvoza.cpanel.functions.greylisting;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONException;
import org.json.JSONObject;

class GreyListEnableTask extends AsyncTask<ServiceRequest, String, ServiceResponse> {

    private final GreyListFragment fragment;

    GreyListEnableTask(GreyListFragment fragment) {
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

        fragment.dialog.show();
    }

    protected ServiceResponse sendRequest(ServiceRequest... params) {
        // Only the first request passed to execute is sent; any others are ignored.
        ServiceRequest request = params[0];

        ServiceResponse response = ServiceClient.sendHttps(fragment.context, request);

        return response;
    }

    protected void handleResponse(ServiceResponse result) {
        super.onPostExecute(result);

        try {
            fragment.dialog.dismiss();

            ServiceResponse response = result;

            if (response.isSuccess()) {
                JSONObject json = new JSONObject(response.getContent());

                switch (response.getRequestId()) {
                    case 1: {
                        // If "data" is missing, the short-circuit skips getString. If "data" is
                        // present but "status" is absent, getString throws a JSONException, which
                        // leads to the "Unknown error" dialog in the catch block.
                        if (!json.has("data") || !json.getString("status").equals("1")) {
                            String message = json.has("error") ? json.getString("error") : "Unknown error";

                            response.setContent(message);
                            // The server's error text, or "Unknown error" when none is given,
                            // replaces the content before the response is passed to the error
                            // dialog along with code 3000.
                            response.setStatusCode(3000);

                            CommonUtils.showErrorDialog(fragment.getActivity(), response, "GreyListing", null, null);
                            return;
                        }

                        fragment.handler.sendEmptyMessage(1);
                    }
                    break;
                }
            } else {
                CommonUtils.showErrorDialog(fragment.getActivity(), response, "GreyListing", null, null);
            }
        } catch (Exception e) {
            fragment.dialog.dismiss();

            Logger.logError(e.getMessage() + "");

            // Only a JSONException with a non-null result shows a dialog. Any other exception,
            // such as a NullPointerException from a null result at isSuccess, is only logged after
            // the dialog is dismissed.
            if (e instanceof JSONException && result != null) {
                result.setContent("Unknown error");
                result.setStatusCode(3000);

                CommonUtils.showErrorDialog(fragment.getActivity(), result, "GreyListing", null, null);
            }
        }
    }

}
