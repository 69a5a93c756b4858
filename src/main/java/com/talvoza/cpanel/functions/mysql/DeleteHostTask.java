/*
 * Runs one MySQL host deauthorization request off the main thread and reports its outcome to the
 * fragment's TaskProgressDialog. doInBackground sends the first request through
 * ServiceClient.sendHttps. onPostExecute parses the cpanelresult JSON and calls
 * deleteDialog.updateTaskStatus, either with status 2 or with status 3 and an error dialog. One
 * task is created for each selected host, and HostDeleteStartHandler starts them all in one loop,
 * so several can be in flight together.
 */
package com.talvoza.cpanel.functions.mysql;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.util.Logger;

import org.json.JSONObject;

class DeleteHostTask extends AsyncTask {


    final MysqlHostListFragment fragment;
    DeleteHostTask(MysqlHostListFragment fragment){this.fragment = fragment;}

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast works because execute is called with a ServiceRequest[], which the raw varargs
        // call passes through unchanged.
        return sendRequest((ServiceRequest[]) params);

    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((ServiceResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse sendRequest(ServiceRequest... params) {
        // Only the first request is sent; each task is started with exactly one.
        return ServiceClient.sendHttps(fragment.context, params[0]);
    }

    // task status 2 marks success, 3 marks failure
    protected void handleResponse(ServiceResponse serviceResponse) {
        super.onPostExecute(serviceResponse);

        if (serviceResponse.isSuccess()) {


            try {
                JSONObject jsonObject = new JSONObject(serviceResponse.getContent());


                // Success needs event.result equal to "1" and no error key. A result of "1" that
                // also has an error is still turned into a failure, with status code 3000 and the
                // error text.
                if (jsonObject.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                    if (jsonObject.getJSONObject("cpanelresult").has("error")) {

                        serviceResponse.setContent(jsonObject.getJSONObject("cpanelresult").optString("error"));
                        serviceResponse.setStatusCode(3000);
                        serviceResponse.setStatusMessage(jsonObject.getJSONObject("cpanelresult").optString("error"));
                        AlertDialog dialog = CommonUtils.buildErrorDialog(serviceResponse, fragment.context, "MySQL Host Listing");
                        // No list position is passed here; the response, which carries the request
                        // id set from the host's row index, is what goes to the dialog.
                        fragment.deleteDialog.updateTaskStatus(serviceResponse, 3, dialog);

                    } else fragment.deleteDialog.updateTaskStatus(serviceResponse, 2, null);


                } else {

                    AlertDialog dialog = CommonUtils.buildErrorDialog(serviceResponse, fragment.context, "MySQL Host Listing");
                    fragment.deleteDialog.updateTaskStatus(serviceResponse, 3, dialog);
                }
            } catch (Exception e) {
                // A parse failure is logged and the task is marked as failed.
                Logger.logError("" + e.getMessage());
                AlertDialog dialog = CommonUtils.buildErrorDialog(serviceResponse, fragment.context, "MySQL Host Listing");
                fragment.deleteDialog.updateTaskStatus(serviceResponse, 3, dialog);
            }
        } else {
            // A failed transport or HTTP result skips parsing and is reported with the same dialog
            // title.
            AlertDialog dialog = CommonUtils.buildErrorDialog(serviceResponse, fragment.context, "MySQL Host Listing");
            fragment.deleteDialog.updateTaskStatus(serviceResponse, 3, dialog);
        }

    }

}
