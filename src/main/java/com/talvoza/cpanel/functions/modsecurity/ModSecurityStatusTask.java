package com.talvoza.cpanel.functions.modsecurity;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

/**
 * Fetches the ModSecurity install status off the UI thread and switches the fragment's flipper to
 * match the reply. The fragment is held for the whole life of the task.
 */
class ModSecurityStatusTask extends AsyncTask<ServiceRequest, Object, ServiceResponse> {
    final ModSecurityFragment fragment;

    ModSecurityStatusTask(ModSecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... serviceRequest) {
        return runRequest(serviceRequest);
    }

    @Override
    protected void onPostExecute(ServiceResponse serviceResponse) {
        handleResult(serviceResponse);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * to be executed inside an async task running in the background task
     *
     * @return the response of the network request
     */
    protected ServiceResponse runRequest(ServiceRequest... requestArg) {
        // Only the first request is sent; any further arguments passed to execute are ignored.
        return ServiceClient.sendHttps(fragment.context, requestArg[0]);
    }

    /**
     * To be executed after network request is complete. This is a helper implementation of default onPostExecute
     * in AsyncTask.
     *
     * @param result the result coming back from onPostExecute
     */
    protected void handleResult(ServiceResponse result) {
        super.onPostExecute(result);
        try {
            if (result.isSuccess()) {
                JSONObject response = new JSONObject(result.getContent());
                // Only request id 1 is handled; a reply with any other id leaves the screen
                // unchanged.
                switch (result.getRequestId()) {
                    case 1:
                        // Success needs both a "data" key and a status string equal to "1". If
                        // "data" is present but "status" is missing, getString throws and the
                        // catch below handles it.
                        if (response.has("data") && response.getString("status").equals("1")) {
                            JSONObject status = response.optJSONObject("data");
                            // Only "1" loads the domain list. Any other value, including a missing
                            // key, shows flipper child 4.
                            if (status.optString("installed").equals("1")) {
                                fragment.loadDomains();
                            } else {
                                fragment.flipper.setDisplayedChild(fragment.flipperNotInstalled);
                            }
                        } else {
                            result.setContent(response.has("error") ? response.getString("error") : "Unknown error");
                            // The error dialog gets this response with status code 3000.
                            result.setStatusCode(3000);
                            CommonUtils.showErrorDialog(fragment.getActivity(), result, "ModSecurity\u2122", null, null);
                            fragment.flipper.setDisplayedChild(fragment.flipperError);
                        }
                        break;
                }
            } else {
                CommonUtils.showErrorDialog(fragment.getActivity(), result, "ModSecurity\u2122", null, null);
                fragment.flipper.setDisplayedChild(fragment.flipperError);
            }
        } catch (Exception e) {
            // A parse or UI failure dismisses the progress dialog, logs, and shows flipper child 2.
            // The + "" turns a null message into the text "null".
            fragment.progressDialog.dismiss();
            Logger.logError(e.getMessage() + "");
            fragment.flipper.setDisplayedChild(fragment.flipperError);
        }
    }


}
