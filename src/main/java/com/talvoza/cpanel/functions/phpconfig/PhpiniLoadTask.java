/*
 * Runs the PHP ini listing request off the main thread and turns the reply into either a loaded
 * PhpiniItemList on the fragment or an error page. doInBackground sends the first request through
 * ServiceClient, and handleResponse then runs on the main thread with the result. On success it
 * stores the list in owner.phpIniList and posts message 0 to owner.handler, which builds the list
 * view. Each failure path flips owner.flipper to PAGE_ERROR.
 */
package com.talvoza.cpanel.functions.phpconfig;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.phpconfig.model.PhpiniItemList;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.util.Logger;

import org.json.JSONObject;

class PhpiniLoadTask extends AsyncTask {
    final PhpIniListingFragment owner;

    PhpiniLoadTask(PhpIniListingFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] serviceRequests) {
        // The cast needs execute to be called with a ServiceRequest array, such as new
        // ServiceRequest[]{request}; any other array type throws ClassCastException.
        return sendRequest((ServiceRequest[]) serviceRequests);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResponse((ServiceResponse) o);
    }

    protected ServiceResponse sendRequest(ServiceRequest... requests) {
        // Only the first request is sent; any extra ones are ignored.
        return ServiceClient.sendHttps(owner.context, requests[0]);
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        JSONObject json;
        try {
            if (response.isSuccess()) {
                json = new JSONObject(response.getContent());
                // Only request id 1 is handled; a reply with any other id is parsed and then
                // dropped.
                switch (response.getRequestId()) {
                    case 1:
                        // Success needs cpanelresult.event.result to equal "1"; a reply without an
                        // event object falls to the error branch.
                        if (json.has("cpanelresult") && json.getJSONObject("cpanelresult").has("event") && json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            owner.phpIniList = new PhpiniItemList();
                            // The model parses the raw content again rather than reusing json, so
                            // PhpiniItemList reads cpanelresult.data itself.
                            owner.phpIniList.loadFromJson(response.getContent());
                            // Building the adapter is left to owner.handler, which acts on message
                            // 0.
                            owner.handler.sendEmptyMessage(0);
                        } else {
                            // The server error becomes the dialog text with status 3000.
                            response.setContent(json.getJSONObject("cpanelresult").optString("error"));
                            response.setStatusCode(3000);
                            CommonUtils.showErrorDialog(owner.getActivity(), response, "PHP.INI Config Listing", null, null);
                            owner.flipper.setDisplayedChild(owner.PAGE_ERROR);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // A transport or HTTP failure shows the dialog with the response as returned,
                // without changing its content.
                CommonUtils.showErrorDialog(owner.getActivity(), response, "PHP.INI Config Listing", null, null);
                owner.flipper.setDisplayedChild(owner.PAGE_ERROR);
            }

        } catch (Exception e) {
            // JSON errors are logged and the failure state is shown.
            Logger.logError(e.getMessage() + "");
            // A reply without cpanelresult fails the check above and then throws in the error
            // branch, so it ends up here and shows the error page with no dialog.
            owner.flipper.setDisplayedChild(owner.PAGE_ERROR);
        }
    }
}
