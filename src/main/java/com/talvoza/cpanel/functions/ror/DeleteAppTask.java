/*
 * Runs one removeapp request within a batch delete and reports its outcome to the fragment's
 * TaskProgressDialog instead of showing its own progress. handleResult passes status 2 for success
 * and 3 for failure, together with an error dialog built from the response on failure. Success
 * means cpanelresult.event.result is "1" and either no error key is present or the first statusmsg
 * in data reads "App Removed".
 */
package com.talvoza.cpanel.functions.ror;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONArray;
import org.json.JSONObject;

class DeleteAppTask extends AsyncTask {

    final RoRListFragment listFragment;

    DeleteAppTask(RoRListFragment fragment) {
        this.listFragment = fragment;
    }
    @Override
    protected Object doInBackground(Object[] params) {
        // DeleteStartHandler passes an explicit ServiceRequest[] array, which is what lets this
        // cast succeed.
        return this.runRequest((ServiceRequest[]) params);

    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ServiceResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    protected ServiceResponse runRequest(ServiceRequest... params) {
        return ServiceClient.sendHttps(listFragment.context, params[0]);
    }

    protected void handleResult(ServiceResponse result) {
        super.onPostExecute(result);
        if (result.isSuccess()) {
            try {
                JSONObject json = new JSONObject(result.getContent());
                if (json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                    if (json.getJSONObject("cpanelresult").has("error")) {
                        String errorMessage = "";
                        // The data value is read as text and parsed again as an array, and the
                        // loop keeps only the first entry with statusmsg: for
                        // [{"a":1},{"statusmsg":"App Removed"}] the second entry is used and the
                        // step succeeds, while with no statusmsg at all errorMessage stays empty
                        // and the step fails.
                        JSONArray data = new JSONArray(json.getJSONObject("cpanelresult").getString("data"));
                        for (int i = 0; i < data.length(); i++) {
                            if (data.getJSONObject(i).has("statusmsg")) {
                                errorMessage = data.getJSONObject(i).getString("statusmsg").toString();
                                break;
                            }
                        }
                        // An error entry whose status says "App Removed" still counts as a successful delete
                        if (errorMessage.equals("App Removed")) {
                            listFragment.multiDeleteDialog.updateTaskStatus(result, 2, null);

                        } else {
                            // The error text replaces both content and status message, with code
                            // 3000, before the response is handed to buildErrorDialog.
                            result.setContent(json.getJSONObject("cpanelresult").optString("error"));
                            result.setStatusCode(3000);
                            result.setStatusMessage(json.getJSONObject("cpanelresult").optString("error"));
                            listFragment.multiDeleteDialog.updateTaskStatus(result, 3, CommonUtils.buildErrorDialog(result, listFragment.context, listFragment.screenTitle));
                        }
                    } else {

                        listFragment.multiDeleteDialog.updateTaskStatus(result, 2, null);
                    }
                } else {
                    // A result other than "1" is reported as a failure with the response
                    // unchanged.
                    listFragment.multiDeleteDialog.updateTaskStatus(result, 3, CommonUtils.buildErrorDialog(result, listFragment.context, listFragment.screenTitle));
                }
            } catch (Exception ex) {
                // Unparseable JSON or a missing key ends up here and is reported as a failure of
                // this step.
                Logger.logError("" + ex.getMessage());
                listFragment.multiDeleteDialog.updateTaskStatus(result, 3, CommonUtils.buildErrorDialog(result, listFragment.context, listFragment.screenTitle));
            }
        } else {
            listFragment.multiDeleteDialog.updateTaskStatus(result, 3, CommonUtils.buildErrorDialog(result, listFragment.context, listFragment.screenTitle));
        }
    }
}
