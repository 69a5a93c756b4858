/*
 * Background task that runs one cPanel request for the email account detail screen and reports the
 * outcome. onPreExecute shows the owner's progress dialog, doInBackground sends the first
 * ServiceRequest over HTTPS, and handleResult parses the cpanelresult JSON on the main thread. The
 * request id picks the success string stored in resultMessage and the owner handler that receives
 * message 0. Every failure goes to CommonUtils.showErrorDialog titled "Email Account Detail Info".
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

class EmailApiTask extends AsyncTask {
    /**
     * Supplies the progress dialog, context, result text and success handlers; its getActivity is
     * used for every error dialog.
     */
    final EmailAccountDetailFragment owner;

    EmailApiTask(EmailAccountDetailFragment owner) {
        super();
        this.owner = owner;
    }

    /**
     * Runs off the main thread; only params[0] is used and it must be a ServiceRequest.
     */
    protected Object doInBackground(Object[] params) {
        return this.runRequest((ServiceRequest)params[0]);
    }

    /**
     * Runs on the main thread, so handleResult may show dialogs and send handler messages.
     */
    protected void onPostExecute(Object result) {
        this.handleResult((ServiceResponse)result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.owner.progressDialog.show();
    }

    /**
     * Sends only the first request, using the owner's context.
     */
    protected ServiceResponse runRequest(ServiceRequest... requests) {
        return ServiceClient.sendHttps(this.owner.context, requests[0]);
    }

    protected void handleResult(ServiceResponse response) {
        super.onPostExecute(response);

        try {
            this.owner.progressDialog.dismiss();
            JSONObject json;
            // A failed response reaches the error dialog unchanged.
            if(response.isSuccess()) {
                json = new JSONObject(response.getContent());
                // Ids 1 to 4 each pick a success string and a handler; any other id shows nothing.
                switch(response.getRequestId()) {
                case 1:
                    // Success needs cpanelresult.event.result equal to "1" and no error key;
                    // {"cpanelresult":{"event":{"result":"1"},"error":"bad"}} is still a failure,
                    // and a missing event object throws JSONException into the catch below.
                    if(json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                        if(json.getJSONObject("cpanelresult").has("error")) {
                            // The error text replaces the content and status message, so the error
                            // dialog receives the API's message rather than the raw JSON body.
                            response.setContent(json.getJSONObject("cpanelresult").optString("error"));
                            response.setStatusCode(3000);
                            response.setStatusMessage(json.getJSONObject("cpanelresult").optString("error"));
                            CommonUtils.showErrorDialog(this.owner.getActivity(), response, "Email Account Detail Info", null, null);
                        } else {
                            this.owner.resultMessage = this.owner.getString(R.string.email_account_deleted_successfully);
                            // resultMessage is set before sending because the handler reads it
                            // when it runs.
                            this.owner.deleteHandler.sendEmptyMessage(0);
                        }
                    } else {
                        // A result other than "1" reports the response with its original content.
                        CommonUtils.showErrorDialog(this.owner.getActivity(), response, "Email Account Detail Info", null, null);
                    }
                    break;
                case 2:
                    // Same success rule as id 1.
                    if(json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                        if(json.getJSONObject("cpanelresult").has("error")) {
                            response.setContent(json.getJSONObject("cpanelresult").optString("error"));
                            response.setStatusCode(3000);
                            response.setStatusMessage(json.getJSONObject("cpanelresult").optString("error"));
                            CommonUtils.showErrorDialog(this.owner.getActivity(), response, "Email Account Detail Info", null, null);
                        } else {
                            this.owner.resultMessage = this.owner.getString(R.string.rebuild_cache_file_successfully);
                            this.owner.cacheHandler.sendEmptyMessage(0);
                        }
                    } else {
                        CommonUtils.showErrorDialog(this.owner.getActivity(), response, "Email Account Detail Info", null, null);
                    }
                    break;
                case 3:
                    // Same success rule as id 1.
                    if(json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                        if(json.getJSONObject("cpanelresult").has("error")) {
                            response.setContent(json.getJSONObject("cpanelresult").optString("error"));
                            response.setStatusCode(3000);
                            response.setStatusMessage(json.getJSONObject("cpanelresult").optString("error"));
                            CommonUtils.showErrorDialog(this.owner.getActivity(), response, "Email Account Detail Info", null, null);
                        } else {
                            this.owner.resultMessage = this.owner.getString(R.string.quota_updated_successfully);
                            this.owner.passwordHandler.sendEmptyMessage(0);
                        }
                    } else {
                        CommonUtils.showErrorDialog(this.owner.getActivity(), response, "Email Account Detail Info", null, null);
                    }
                    break;
                case 4:
                    // Same success rule as id 1.
                    if(json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                        if(json.getJSONObject("cpanelresult").has("error")) {
                            response.setContent(json.getJSONObject("cpanelresult").optString("error"));
                            response.setStatusCode(3000);
                            response.setStatusMessage(json.getJSONObject("cpanelresult").optString("error"));
                            CommonUtils.showErrorDialog(this.owner.getActivity(), response, "Email Account Detail Info", null, null);
                        } else {
                            this.owner.resultMessage = this.owner.getString(R.string.password_updated_successfully);
                            this.owner.quotaHandler.sendEmptyMessage(0);
                        }
                    } else {
                        CommonUtils.showErrorDialog(this.owner.getActivity(), response, "Email Account Detail Info", null, null);
                    }
                }
            } else {
                CommonUtils.showErrorDialog(this.owner.getActivity(), response, "Email Account Detail Info", null, null);
            }

            this.owner.progressDialog.dismiss();
        } catch (Exception e) {
            // Any parse or lookup failure is logged and reported. Appending "" turns a null message into
            // the text "null".
            Logger.logError(e.getMessage() + "");
            CommonUtils.showErrorDialog(this.owner.getActivity(), response, "Email Account Detail Info", null, null);
        }

    }
}
