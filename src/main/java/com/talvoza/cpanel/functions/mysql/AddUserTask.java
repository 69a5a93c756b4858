/*
 * Sends one create-user request in the background and interprets the JSON reply on the UI thread.
 * onPreExecute shows the fragment's loading dialog, and doInBackground passes the first request to
 * ServiceClient.sendHttps. onPostExecute then hands the response to handleResponse. That method
 * either signals success through the fragment's handler with message 0 or shows an error dialog
 * titled "Add MySQL User".
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class AddUserTask extends AsyncTask {
    final CreateMySqlUserFragment addFragment;

    AddUserTask(CreateMySqlUserFragment createFragment) {
        addFragment = createFragment;
    }

    @Override
    protected Object doInBackground(Object[] serviceRequests) {
        return sendRequest((ServiceRequest[]) serviceRequests);
    }

    @Override
    protected void onPostExecute(Object response) {

        handleResponse((ServiceResponse) response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown before the request starts; handleResponse dismisses it on every path.
        addFragment.loadingDialog.show();
    }

    protected ServiceResponse sendRequest(ServiceRequest... requests) {
        return ServiceClient.sendHttps(addFragment.context, requests[0]);
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        try {

            // A reply counts as success only when the HTTP call succeeded,
            // cpanelresult.event.result is the string "1", and cpanelresult has no error key.
            if (response.isSuccess()) {
                JSONObject jsonObj = new JSONObject(response.getContent());
                // getJSONObject and getString throw when a key is missing, so a malformed reply
                // falls through to the catch block.
                if ((jsonObj.getJSONObject("cpanelresult").getJSONObject("event").getString("result"))
                        .equals("1")) {
                    if (jsonObj.getJSONObject("cpanelresult").has("error")) {
                        // The server error text is stored in errorMessage and then becomes the
                        // response content with status 3000 for the error dialog.
                        addFragment.errorMessage = jsonObj.getJSONObject("cpanelresult").getString("error");
                        response.setContent(addFragment.errorMessage);
                        response.setStatusCode(3000);
                        CommonUtils
                                .showErrorDialog(addFragment.getActivity(), response, "Add MySQL User", null, null);
                    } else {
                        addFragment.handler.sendEmptyMessage(0);
                    }
                } else {
                    // A reply such as {"cpanelresult":{"event":{"result":"0"},"error":"Name too
                    // long"}} becomes content "Name too long"; with no error key the raw reply
                    // text is kept.
                    response.setContent(jsonObj.getJSONObject("cpanelresult").optString("error", response.getContent()));
                    // Status 3000 marks the response as an application error so the error dialog
                    // shows the content text.
                    response.setStatusCode(3000);
                    CommonUtils
                            .showErrorDialog(addFragment.getActivity(), response, "Add MySQL User", null, null);
                }
            } else {
                CommonUtils
                        .showErrorDialog(addFragment.getActivity(), response, "Add MySQL User", null, null);
            }
            addFragment.loadingDialog.dismiss();
        } catch (Exception e) {
            // JSON parsing failures are logged, the loading dialog is closed and an error dialog
            // is shown.
            Logger.logError(e.getMessage() + "");
            addFragment.loadingDialog.dismiss();
            // A null response also lands in this catch block, through the call to isSuccess, and
            // then no error dialog is shown.
            if (response != null) {
                response.setContent(e.getMessage() + "");
                response.setStatusCode(3000);
                CommonUtils
                        .showErrorDialog(addFragment.getActivity(), response, "Add MySQL User", null, null);
            }
        }


    }
}
