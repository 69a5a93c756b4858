/*
 * Runs the request through ServiceClient.sendHttps off the UI thread, then on the UI thread turns
 * the reply into a step status in fragment.deleteDialog: 2 when the JSON has "data" and
 * event.result is "1", 3 together with an error dialog from CommonUtils.buildErrorDialog in every
 * other case.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

/**
 * Sends one delete request in the background and reports the outcome to the fragment's
 * deleteDialog.
 */
class DeleteTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {
    final FileManagerListingFragment fragment;

    DeleteTask(FileManagerListingFragment fileManagerFragment) {
        super();
        this.fragment = fileManagerFragment;
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... requests) {
        return executeRequest(requests);
    }

    @Override
    protected void onPostExecute(ServiceResponse result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse executeRequest(ServiceRequest... request) {
        // Only requests[0] is sent, so execute needs at least one request and any others are
        // ignored.
        return ServiceClient.sendHttps(fragment.context, request[0]);
    }

    protected void handleResult(ServiceResponse response) {
        // This calls AsyncTask's own onPostExecute, not the override above, so handleResult is not
        // entered twice.
        super.onPostExecute(response);
        if (response.isSuccess()) {
            try {
                // Content that is not a JSON object throws here and is reported as status 3 by the
                // catch.
                JSONObject jSON = new JSONObject(response.getContent());
                if (response.isSuccess()) {
                    // Without "data", or with a result other than "1", control falls through to
                    // status 3 below.
                    if (jSON.has("data")) {
                        // A missing "event" object or "result" key throws JSONException, which is
                        // logged and reported to the tracker as a failure.
                        if (jSON.getJSONObject("event").getString("result").equals("1")) {
                            fragment.deleteDialog.updateTaskStatus(response, 2, null);
                            return;
                        }
                    }
                    fragment.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, fragment.context, "File Manager Listing"));
                    return;
                }
                fragment.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, fragment.context, "File Manager Listing"));
            } catch (Exception e) {
                fragment.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, fragment.context, "File Manager Listing"));
                // The failure status is sent before logging; a null exception message is logged as
                // "null".
                Logger.logError("" + e.getMessage());
            }
        } else {
            fragment.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, fragment.context, "File Manager Listing"));
        }
    }
}
