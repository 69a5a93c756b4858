/*
 * Sends one request to create an email forwarder off the UI thread and reports the outcome through
 * the owning fragment. The progress dialog is shown first, the HTTPS call runs in the background,
 * and the reply is parsed on the UI thread. On success it stores a title in the fragment's
 * dialogTitle and posts message 0 to forwarderAddedHandler, which builds the summary dialog. Each
 * failure path instead rewrites the response as a status 3000 error and shows it through
 * CommonUtils.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class AddForwarderTask extends AsyncTask<ServiceRequest, String, ServiceResponse> {
    /**
     * The task reads the fragment's progress dialog and context and writes its dialogTitle.
     */
    final ForwarderCreateFragment form;

    AddForwarderTask(ForwarderCreateFragment form) {
        this.form = form;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        form.progressDialog.show();
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... params) {
        // Only the first request is sent; any further requests passed to execute are ignored.
        ServiceResponse response = ServiceClient.sendHttps(form.context, params[0]);

        return response;
    }


    @Override
    protected void onPostExecute(ServiceResponse response) {
        super.onPostExecute(response);

        try {
            if (response.isSuccess()) {
                JSONObject result = new JSONObject(response.getContent());

                // Success needs result "1" and no "error" key in cpanelresult. A "1" that comes
                // with an error key is shown as a failure using that error text. Missing keys
                // throw and are logged and shown as an error.
                if (result.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                    if (!result.getJSONObject("cpanelresult").has("error")) {
                        form.dialogTitle = form.getActivity().getString(R.string.forwarder_added_successfully);

                        form.forwarderAddedHandler.sendEmptyMessage(0);
                    } else {
                        form.dialogTitle = result.getJSONObject("cpanelresult").getString("error");

                        // Putting the cPanel error text and status 3000 into the response makes
                        // showErrorDialog show that message instead of the raw reply body.
                        response.setContent(form.dialogTitle);
                        response.setStatusCode(3000);
                        CommonUtils.showErrorDialog(form.getActivity(), response, "Add Email Forwarder", null, null);
                    }
                } else {
                    // When result is not "1", the cPanel error text is used if there is one;
                    // otherwise the whole raw reply body becomes the message.
                    form.dialogTitle = result.getJSONObject("cpanelresult").optString("error", response.getContent());
                    response.setContent(form.dialogTitle);
                    response.setStatusCode(3000);
                    CommonUtils.showErrorDialog(form.getActivity(), response, "Add Email Forwarder", null, null);
                }
            } else {
                CommonUtils.showErrorDialog(form.getActivity(), response, "Add Email Forwarder", null, null);
            }

            // Reached on every path that does not throw, so the dialog closes both after a success
            // is posted and after an error dialog.
            form.progressDialog.dismiss();
        } catch (Exception ex) {
            // A body that is not JSON, or that lacks cpanelresult or event, lands here. A null
            // response throws on isSuccess and, because of the null check below, is only logged
            // and the dialog dismissed.
            Logger.logError("" + ex.getMessage());
            form.progressDialog.dismiss();
            if (response != null) {
                response.setContent("" + ex.getMessage());
                response.setStatusCode(3000);
                CommonUtils.showErrorDialog(form.getActivity(), response, "Add Email Forwarder", null, null);
            }
        }
    }
}
