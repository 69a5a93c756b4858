/*
 * Sends one delete request of a bulk deletion in the background and reports its outcome to the
 * fragment's shared TaskProgressDialog. Each branch calls updateTaskStatus with status 2 on
 * success or 3 on failure, and failures also carry an error dialog built from the response.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class ForwarderBulkDeleteTask extends AsyncTask<ServiceRequest, Integer, ServiceResponse> {

    final ForwarderListingFragment fragment;

    ForwarderBulkDeleteTask(ForwarderListingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... params) {
        return sendRequest(params);
    }

    @Override
    protected void onPostExecute(ServiceResponse response) {
        handleResponse(response);
    }

    protected ServiceResponse sendRequest(ServiceRequest... params) {
        // Only the first request is sent; DeleteStartHandler passes exactly one per task.
        return ServiceClient.sendHttps(fragment.context, params[0]);
    }

    // task status: 2 = completed, 3 = failed
    protected void handleResponse(ServiceResponse response) {

        super.onPostExecute(response);
        if (response.isSuccess()) {
            try {
                JSONObject jsonObj = new JSONObject(response.getContent());
                // As for a single delete, event is read at the top level, and only a result of "1"
                // counts. A missing key throws and is reported as a failure by the catch block.
                if (jsonObj.getJSONObject("event").getString("result").equals("1")) {
                    // An error key overrides a result of "1"; its text becomes the response
                    // content with status code 3000.
                    if (jsonObj.has("error")) {
                        fragment.statusMessage = jsonObj.optString("error");
                        response.setContent(fragment.statusMessage);
                        response.setStatusCode(3000);

                        fragment.deleteDialog.updateTaskStatus(response,
                                3,
                                CommonUtils.buildErrorDialog(
                                        response,
                                        fragment.context,
                                        "Forwarder Listing"
                                )
                        );

                    } else {
                        // Success passes no error dialog.
                        fragment.deleteDialog.updateTaskStatus(response,
                                2, null);
                    }
                } else {
                    // On this path too, the error replaces the previous status message.
                    fragment.statusMessage = jsonObj.optString("error");
                    response.setContent(fragment.statusMessage);
                    response.setStatusCode(3000);
                    fragment.deleteDialog.updateTaskStatus(response,
                            3,
                            CommonUtils.buildErrorDialog(
                                    response,
                                    fragment.context,
                                    "Forwarder Listing"
                            )
                    );

                }

            } catch (Exception e) {
                // A parse failure is logged, and the task is marked as failed in the dialog.
                fragment.deleteDialog.updateTaskStatus(response,
                        3,
                        CommonUtils.buildErrorDialog(
                                response,
                                fragment.context,
                                "Forwarder Listing"
                        )
                );
                // Logging happens after the dialog update, and String.valueOf turns a null
                // exception message into "null".
                Logger.logError(String.valueOf(e.getMessage()));
            }


        } else {


            // Transport failures keep the response's own content and status code in the error
            // dialog.
            fragment.deleteDialog.updateTaskStatus(
                    response,
                    3,
                    CommonUtils.buildErrorDialog(response, fragment.context, "Forwarder Listing")
            );

        }
    }
}
