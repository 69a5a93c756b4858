/*
 * Sends one cPanel deletefilter request off the UI thread and records the outcome on the owner's
 * delete progress dialog. doInBackground sends the request over HTTPS, and onPostExecute passes
 * the reply to handleResponse on the UI thread. handleResponse marks the row with status 2 on
 * success, or status 3 with an error dialog otherwise. DeleteStartHandler starts each instance
 * once, with the request stored in that row's DialogState.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class DeleteFilterTask extends AsyncTask {

    final EmailFilterListFragment owner;

    DeleteFilterTask(EmailFilterListFragment owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Casting the whole params array works because the caller passes a new ServiceRequest[] to
        // execute, so the varargs array keeps that runtime type.
        return executeRequest((ServiceRequest[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((ServiceResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse executeRequest(ServiceRequest... params) {
        return ServiceClient.sendHttps(owner.context, params[0]);
    }

    protected void handleResponse(ServiceResponse response) {

        super.onPostExecute(response);
        if (response.isSuccess()) {
            try {
                JSONObject resObj = new JSONObject(response.getContent());
                // Success needs both a transport success and cpanelresult.event.result equal to
                // "1". A missing cpanelresult or event makes getJSONObject throw, which reaches
                // the catch and marks the row failed.
                if (resObj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                    // A "1" result that still carries an error key under cpanelresult counts as a
                    // failure: the server's text becomes the content and status message, with
                    // status code 3000.
                    if (resObj.getJSONObject("cpanelresult").has("error")) {
                        response.setContent(resObj.getJSONObject("cpanelresult").optString("error"));
                        response.setStatusCode(3000);
                        response.setStatusMessage(resObj.getJSONObject("cpanelresult").optString("error"));
                        owner.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, owner.context, "Email Filter Listing"));
                    } else {
                        owner.deleteDialog.updateTaskStatus(response, 2, null);
                    }
                } else {
                    owner.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, owner.context, "Email Filter Listing"));
                }
            } catch (Exception ex) {
                // A malformed reply is logged and the row is marked as failed.
                owner.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, owner.context, "Email Filter Listing"));
                Logger.logError("" + ex.getMessage());
            }
        } else {
            owner.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, owner.context, "Email Filter Listing"));
        }
    }
}
