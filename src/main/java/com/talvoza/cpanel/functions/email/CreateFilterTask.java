/*
 * Sends the storefilter request off the main thread, then turns the JSON reply into either a
 * success message for the fragment's handler or an error dialog. The progress dialog shown in
 * onPreExecute is dismissed on every path through handleResponse, including parse failures and a
 * null response.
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

class CreateFilterTask extends AsyncTask<ServiceRequest, Integer, ServiceResponse> {
    final CreateEmailFilterFragment owner;

    CreateFilterTask(CreateEmailFilterFragment emailFilterFragment) {
        this.owner = emailFilterFragment;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.owner.progressDialog.show();
    }

    /**
     * Only the first request in params is sent.
     */
    protected ServiceResponse doInBackground(ServiceRequest... params) {
        return sendRequest(params);
    }

    protected void onPostExecute(ServiceResponse response) {
        handleResponse(response);
    }

    protected ServiceResponse sendRequest(ServiceRequest... params) {
        return ServiceClient.sendHttps(this.owner.context, params[0]);
    }

    /**
     * Success needs a successful transport response, cpanelresult.event.result equal to "1", and
     * no error key under cpanelresult. A result of "1" that also carries an error still counts as
     * a failure and shows that error text.
     */
    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        try {
            if (response.isSuccess()) {
                JSONObject jsonObject = new JSONObject(response.getContent());
                // getJSONObject and getString throw if a key is missing, and that leads to the
                // catch block and its generic error dialog.
                if (jsonObject.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                    if (jsonObject.getJSONObject("cpanelresult").has("error")) {
                        this.owner.resultMessage = jsonObject.getJSONObject("cpanelresult").getString("error");
                        response.setContent(this.owner.resultMessage);
                        // Before each error dialog, the response content is replaced with the
                        // server message and status code 3000 is set, for showErrorDialog to
                        // display.
                        response.setStatusCode(3000);
                        CommonUtils.showErrorDialog(this.owner.getActivity(), response, "Add Email Filter", null, null);
                    } else {
                        this.owner.resultMessage = this.owner.getActivity().getString(R.string.filter_create_successfully);
                        // Success is handed to the handler instead of being handled here. The
                        // handler dismisses the progress dialog itself, and the dismiss below also
                        // runs.
                        this.owner.resultHandler.sendEmptyMessage(0);
                    }
                } else {
                    // optString does not throw when no error key exists, unlike getString in the
                    // branch above.
                    this.owner.resultMessage = jsonObject.getJSONObject("cpanelresult").optString("error");
                    response.setContent(this.owner.resultMessage);
                    response.setStatusCode(3000);
                    CommonUtils.showErrorDialog(this.owner.getActivity(), response, "Add Email Filter", null, null);
                }
            } else {
                CommonUtils.showErrorDialog(this.owner.getActivity(), response, "Add Email Filter", null, null);
            }
            this.owner.progressDialog.dismiss();
        } catch (Exception ex) {
            Logger.logError("" + ex.getMessage());
            this.owner.progressDialog.dismiss();
            // A null response gets only the log entry and the dismiss, with no dialog.
            if (response != null) {
                response.setStatusCode(3000);
                CommonUtils.showErrorDialog(this.owner.getActivity(), response, "Add Email Filter", null, null);
            }
        }
    }
}
