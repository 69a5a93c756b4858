/*
 * Sends one delete request for AddonDomainListFragment off the main thread and reports the result
 * to that fragment's actionDialog. The request is sent by ServiceClient.sendHttps in
 * doInBackground. onPostExecute then reads the cPanel JSON reply and calls updateTaskStatus with 2
 * when cpanelresult.event.result is "1" and no error is present. Every other outcome uses 3,
 * together with an error dialog built from the response. Error text also goes into the fragment's
 * pendingMessage.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class AddonDeleteTask extends AsyncTask {
    /**
     * The fragment supplies the context, pendingMessage and actionDialog, so this task depends on
     * all three being set before it runs.
     */
    final AddonDomainListFragment outer;

    AddonDeleteTask(AddonDomainListFragment domainListFragment) {
        super();
        outer = domainListFragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // AsyncTask passes the execute arguments as Object[]; the cast needs the caller to pass a
        // ServiceRequest[], as the fragments here do.
        return fetchResult((ServiceRequest[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((ServiceResponse) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse fetchResult(ServiceRequest[] params) {

        // Only params[0] is sent; any further requests in the array are ignored, and an empty
        // array throws.
        return ServiceClient.sendHttps(outer.context, params[0]);
    }


    protected void handleResult(ServiceResponse result) {
        // AsyncTask's own onPostExecute does nothing, so this call has no effect on the outcome.
        super.onPostExecute(result);

        if (result.isSuccess()) {
            try {
                JSONObject jsonObject = new JSONObject(result.getContent());
                JSONObject res = jsonObject.getJSONObject("cpanelresult");
                JSONObject ev = res.getJSONObject("event");
                // Example: {"cpanelresult":{"event":{"result":"1"}}} leads to status 2; the same
                // reply with an "error" key leads to 3; a result of "0" also leads to 3.
                if (ev.getString("result")
                        .equals("1")) {
                    if (res.has("error")) {
                        outer.pendingMessage = jsonObject
                                .getJSONObject("cpanelresult")
                                .getString("error");

                        result.setContent(outer.pendingMessage);
                        // The response's content is replaced by the cPanel error text and its
                        // status code is set to 3000 before the error dialog is built from it.
                        result.setStatusCode(3000);
                        outer.actionDialog.updateTaskStatus(result, 3,
                                CommonUtils.buildErrorDialog(result, outer.context,
                                        "Addon Domain Listing"));
                    } else {

                        outer.actionDialog.updateTaskStatus(result, 2, null);

                    }
                } else {
                    // Here the error is read from cpanelresult and replaces whatever
                    // pendingMessage already holds.
                    outer.pendingMessage = res.optString("error");
                    result.setContent(outer.pendingMessage);
                    result.setStatusCode(3000);
                    outer.actionDialog.updateTaskStatus(result, 3,
                            CommonUtils.buildErrorDialog(result, outer.context,
                                    "Addon Domain Listing"));
                }
            } catch (Exception ex) {
                // JSON parse failures are logged and reported to actionDialog as errors.
                Logger.logError("" + ex.getMessage());
                outer.actionDialog.updateTaskStatus(result, 3,
                        CommonUtils.buildErrorDialog(result, outer.context,
                                "Addon Domain Listing"));

            }
        } else {

            // A failed transport response skips parsing and goes straight to status 3 with the
            // response as it came back.
            outer.actionDialog.updateTaskStatus(result, 3,
                    CommonUtils.buildErrorDialog(result, outer.context, "Addon Domain Listing"));
        }
    }

}
