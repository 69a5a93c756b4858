/*
 * Sends the create-database request off the main thread and interprets the cPanel JSON reply.
 * onPreExecute shows the fragment's progress dialog, doInBackground sends only the first request
 * in the array, and onPostExecute passes the response to handleResult. A result of "1" with no
 * error field sets a success status and posts message 0 to the fragment's result handler. Every
 * other outcome is shown in the common error dialog under the "Add MySQL Database" title.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class CreateDbTask extends AsyncTask {
    final MySqlDbCreateFragment fragment;

    @Override
    protected Object doInBackground(Object[] params) {
        // The fragment runs this task with a ServiceRequest array, so the raw Object[] can be cast
        // back.
        return doRequest((ServiceRequest[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ServiceResponse) result);
    }

    CreateDbTask(MySqlDbCreateFragment mySqlDbCreateFragment) {
        this.fragment = mySqlDbCreateFragment;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.fragment.progressDialog.show();
    }

    protected ServiceResponse doRequest(ServiceRequest... params) {
        return ServiceClient.sendHttps(this.fragment.context, params[0]);
    }

    protected void handleResult(ServiceResponse response) {
        super.onPostExecute(response);
        try {
            if (response.isSuccess()) {
                JSONObject json = new JSONObject(response.getContent());
                // cPanel can report result "1" and still carry an error field, so both are
                // checked, and creation counts as done only when both pass.
                if (json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                    if (json.getJSONObject("cpanelresult").has("error")) {
                        this.fragment.statusMessage = json.getJSONObject("cpanelresult").getString("error");
                        response.setContent(this.fragment.statusMessage);
                        // The cPanel error text replaces the reply body and 3000 is set as the
                        // status before the dialog is shown.
                        response.setStatusCode(3000);
                        CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "Add MySQL Database", null, null);
                    } else {
                        this.fragment.statusMessage = this.fragment.getString(R.string.database_created_successfully);
                        this.fragment.resultHandler.sendEmptyMessage(0);
                    }
                } else {
                    this.fragment.statusMessage = json.getJSONObject("cpanelresult").optString("error");
                    response.setContent(this.fragment.statusMessage);
                    response.setStatusCode(3000);
                    CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "Add MySQL Database", null, null);
                }
            } else {
                CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "Add MySQL Database", null, null);
            }
            this.fragment.progressDialog.dismiss();
        } catch (Exception e) {
            Logger.logError("" + e.getMessage());
            this.fragment.progressDialog.dismiss();
            // A null response reaches this block through the exception thrown by isSuccess, and
            // then only the progress dialog is closed.
            if (response != null) {
                response.setContent("" + e.getMessage());
                response.setStatusCode(3000);
                CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "Add MySQL Database", null, null);
            }
        }
    }
}
