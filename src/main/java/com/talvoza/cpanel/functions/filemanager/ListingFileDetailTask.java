/*
 * Sends one ServiceRequest over HTTPS in the background and maps the response, by request id, to a
 * handler message or an error dialog. The fragment's progress dialog is shown before the request
 * starts. Ids 0 and 1 need a JSON body with a "data" key and "status" equal to "1", and post
 * message 0. Ids 2 and 3 count any JSON body without an "error" key as success, and post 1 or 2.
 * On failure the response content is replaced with the server's reason and passed to
 * CommonUtils.showErrorDialog. Parse errors are only logged.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.util.Logger;

import org.json.JSONObject;

/**
 * Raw AsyncTask, so parameters and the result pass as Object and are cast in the overrides below.
 */
class ListingFileDetailTask extends AsyncTask {
    final FileDetailFragment fragment;
    ListingFileDetailTask(FileDetailFragment fileDetailFragment) {
        this.fragment = fileDetailFragment;
    }

    @Override
    protected Object doInBackground(Object[] fileDetailRequests) {
        // Only the first argument to execute is used, and it must be a ServiceRequest.
        return fetchDetails((ServiceRequest) fileDetailRequests[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread with the ServiceResponse returned by doInBackground.
        handleResult((ServiceResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before the background request starts. It is closed at the end of
        // handleResult or by the handler.
        this.fragment.progressDialog.show();
    }

    protected ServiceResponse fetchDetails(ServiceRequest... serviceRequestArr) {
        return ServiceClient.sendHttps(this.fragment.context, serviceRequestArr[0]);
    }

    protected void handleResult(ServiceResponse response) {
        super.onPostExecute(response);
        try {
            switch (response.getRequestId()) {
                case 0:
                    try {
                        if (response.isSuccess()) {
                            JSONObject object = new JSONObject(response.getContent());
                            // For example, {"status":"1","data":{}} passes.
                            // {"status":"0","errors":"Denied"} shows "Denied", and {"status":"1"}
                            // without data shows "Unknown error". A missing "status" throws, which
                            // is logged and shows no dialog.
                            if (!object.has("data") || !object.getString("status").equals("1")) {
                                String str = "Unknown error";
                                if (object.has("errors")) {
                                    str = object.getString("errors");
                                }
                                // Overwrites the content so the error dialog shows the reason
                                // instead of the raw JSON.
                                response.setContent(str);
                                CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "File Detail", null, null);
                                break;
                            }
                            this.fragment.handler.sendEmptyMessage(0);
                            break;
                        }
                        // A response that is not a success reaches the dialog with its content
                        // unchanged.
                        CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "File Detail", null, null);
                        break;
                    } catch (Exception e) {
                        Logger.logError("" + e.getMessage());
                        break;
                    }
                // Same checks as id 0 and the same message 0, so the handler shows the "edited"
                // toast for both.
                case 1:
                    try {
                        if (response.isSuccess()) {
                            JSONObject object = new JSONObject(response.getContent());
                            if (!object.has("data") || !object.getString("status").equals("1")) {
                                String str = "Unknown error";
                                if (object.has("errors")) {
                                    str = object.getString("errors");
                                }
                                response.setContent(str);
                                CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "File Detail", null, null);
                                break;
                            }
                            this.fragment.handler.sendEmptyMessage(0);
                            break;
                        }
                        CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "File Detail", null, null);
                        break;
                    } catch (Exception e) {
                        Logger.logError("" + e.getMessage());
                        break;
                    }
                case 2:
                    try {
                        if (response.isSuccess()) {
                            // A refusal carries the panel's reason in "error".
                            JSONObject object = new JSONObject(response.getContent());
                            // The only success test is that "error" is absent, so a bare {} counts
                            // as success.
                            if (!object.has("error")) {
                                // Message 1 makes the handler show the extraction toast and leave
                                // the detail screen.
                                this.fragment.handler.sendEmptyMessage(1);
                                break;
                            }
                            response.setContent(object.getString("error"));
                        }
                        // Reached both when the request failed and when the body carried an
                        // "error".
                        CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "File Detail", null, null);
                        break;
                    } catch (Exception e) {
                        Logger.logError("" + e.getMessage());
                        break;
                    }
                case 3:
                    try {
                        if (response.isSuccess()) {
                            // A refusal carries the panel's reason in "error".
                            JSONObject object = new JSONObject(response.getContent());
                            if (!object.has("error")) {
                                // Message 2 makes the handler show the rename toast and leave the
                                // detail screen.
                                this.fragment.handler.sendEmptyMessage(2);
                                break;
                            }
                            response.setContent(object.getString("error"));
                        }
                        CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "File Detail", null, null);
                        break;
                    } catch (Exception e) {
                        Logger.logError("" + e.getMessage());
                        break;
                    }
                default:
                    break;
            }
            // Every inner catch breaks instead of rethrowing, so this line also runs after a parse
            // error in any case.
            this.fragment.progressDialog.dismiss();
        } catch (Exception e) {
            Logger.logError("" + e.getMessage());
        }
    }
}
