/*
 * Sends the filter-trace request in the background and turns the reply into either trace text for
 * EmailFilterTraceFragment or an error dialog. onPreExecute shows the owner's progress dialog on
 * the UI thread before the request. handleResponse runs on the UI thread afterwards, and every
 * path through it, including the catch, dismisses that dialog.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class TraceFilterTask extends AsyncTask {

    final EmailFilterTraceFragment owner;

    TraceFilterTask(EmailFilterTraceFragment owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Casting the whole array works because runTrace passes a new ServiceRequest[] to execute.
        return executeRequest((ServiceRequest[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((ServiceResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.progressDialog.show();
    }

    protected ServiceResponse executeRequest(ServiceRequest... params) {
        return ServiceClient.sendHttps(owner.context, params[0]);
    }

    protected void handleResponse(ServiceResponse response) {

        super.onPostExecute(response);
        try {
            if (response.isSuccess()) {
                JSONObject resObj = new JSONObject(response.getContent());
                // A missing cpanelresult or event makes getJSONObject throw, so the reply lands in
                // the catch.
                if (resObj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                    if (resObj.getJSONObject("cpanelresult").has("error")) {
                        // On this path the handler is not signalled, so responseView keeps its
                        // earlier text and only the error dialog appears.
                        owner.traceResult = resObj.getJSONObject("cpanelresult").getString("error");
                        response.setContent(owner.traceResult);
                        response.setStatusCode(3000);
                        CommonUtils.showErrorDialog(owner.getActivity(),  response, "Email Filter Trace", null, null);
                    } else {
                        // The trace is the "trace" field of the first data element; if that field
                        // is missing, optString gives "", which TraceResultHandler shows as
                        // "Please try again later". A missing data array gives null and throws
                        // into the catch.
                        owner.traceResult = resObj.getJSONObject("cpanelresult").optJSONArray("data").getJSONObject(0).optString("trace");
                        owner.handler.sendEmptyMessage(0);
                    }
                } else {
                    response.setContent(resObj.getJSONObject("cpanelresult").optString("error"));
                    response.setStatusCode(3000);
                    CommonUtils.showErrorDialog(owner.getActivity(), response, "Email Filter Trace", null, null);
                }
            } else {
                CommonUtils.showErrorDialog(owner.getActivity(), response, "Email Filter Trace", null, null);
            }
            // Dismissal is repeated in the catch, so it also happens when parsing throws.
            owner.progressDialog.dismiss();

        } catch (Exception ex) {
            Logger.logError("" + ex.getMessage());
            owner.progressDialog.dismiss();
            // A null response reaches the catch through the exception from isSuccess; in that case
            // only logging and dismissal happen.
            if (response != null) {
                response.setContent("" + ex.getMessage());
                response.setStatusCode(3000);
                CommonUtils.showErrorDialog(owner.getActivity(), response, "Email Filter Trace", null, null);
            }
        }
    }
}
