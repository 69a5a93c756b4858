/*
 * Sends one cPanel JSON API request for RoRDetailFragment on a background thread and reports the
 * outcome on the UI thread. onPreExecute shows the fragment's progress dialog, runRequest sends
 * only the first request, and handleResult parses the reply. A reply counts as success only when
 * cpanelresult.event.result is "1" and cpanelresult has no error key; then a toast chosen by the
 * fragment's actionRequest id is shown and shouldRefresh is set. Every failure path ends in an
 * error dialog, and the progress dialog is dismissed on each path.
 */
package com.talvoza.cpanel.functions.ror;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class ActionTask extends AsyncTask {

    /**
     * The task reads and writes the fragment's package-level fields directly: context,
     * progressDialog, actionRequest, statusMessage and shouldRefresh.
     */
    final RoRDetailFragment detailFragment;

    ActionTask(RoRDetailFragment detailFragment) {
        this.detailFragment = detailFragment;

    }
    @Override
    protected Object doInBackground(Object[] params) {
        // The cast succeeds only when execute received a real ServiceRequest[] array; single
        // arguments passed through the raw type's varargs arrive as an Object[] and throw
        // ClassCastException.
        return this.runRequest((ServiceRequest[]) params);

    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ServiceResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog shown here is dismissed in handleResult, whether or not parsing succeeds.
        detailFragment.progressDialog.show();
    }

    protected ServiceResponse runRequest(ServiceRequest... params) {
        return ServiceClient.sendHttps(detailFragment.context, params[0]);
    }

    protected void handleResult(ServiceResponse result) {
        super.onPostExecute(result);
        try {
            if (result.isSuccess()) {
                JSONObject json = new JSONObject(result.getContent());
                // For {"cpanelresult":{"event":{"result":"1"}}} this takes the success path, while
                // a missing cpanelresult or event key makes getJSONObject throw and lands in the
                // catch block.
                if (json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                    if (json.getJSONObject("cpanelresult").has("error")) {
                        // A server-reported error is stored in statusMessage and written into the
                        // response as its content with code 3000 before the error dialog is built
                        // from it.
                        detailFragment.statusMessage = json.getJSONObject("cpanelresult").getString("error");
                        result.setContent(detailFragment.statusMessage);
                        result.setStatusCode(3000);
                        CommonUtils.showErrorDialog(detailFragment.getActivity(), result, "ROR Detail", null, null);
                    } else {
                        if (detailFragment.actionRequest.getRequestId() == RoRDetailFragment.startAction) {
                            Toast.makeText(detailFragment.context, "Start RoR Application successfully!", Toast.LENGTH_LONG).show();
                        }
                        if (detailFragment.actionRequest.getRequestId() == RoRDetailFragment.softStartAction) {
                            Toast.makeText(detailFragment.context, "Soft Restart RoR Application successfully!", Toast.LENGTH_LONG).show();
                        }
                        if (detailFragment.actionRequest.getRequestId() == RoRDetailFragment.restartAction) {
                            Toast.makeText(detailFragment.context, "Restart RoR Application successfully!", Toast.LENGTH_LONG).show();
                        }
                        if (detailFragment.actionRequest.getRequestId() == RoRDetailFragment.stopAction) {
                            Toast.makeText(detailFragment.context, "Stop RoR Application successfully!", Toast.LENGTH_LONG).show();
                        }
                        // Set even when the request id matches none of the four actions, in which
                        // case no toast appears.
                        detailFragment.shouldRefresh = true;
                    }
                } else {
                    detailFragment.statusMessage = json.getJSONObject("cpanelresult").optString("error");
                    result.setContent(detailFragment.statusMessage);
                    result.setStatusCode(3000);
                    CommonUtils.showErrorDialog(detailFragment.getActivity(), result, "ROR Detail", null, null);
                }
            } else {
                CommonUtils.showErrorDialog(detailFragment.getActivity(), result, "ROR Detail", null, null);
            }

            detailFragment.progressDialog.dismiss();
        } catch (Exception ex) {
            // Appending "" turns a null exception message into the text "null", so logError never
            // gets null.
            Logger.logError(ex.getMessage() + "");
            detailFragment.progressDialog.dismiss();
            CommonUtils.showErrorDialog(detailFragment.getActivity(), result, "ROR Detail", null, null);

        }
    }

}
