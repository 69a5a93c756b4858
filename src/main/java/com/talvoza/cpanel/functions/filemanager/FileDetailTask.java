/*
 * Runs one file-detail request off the main thread and turns its reply into either a handler
 * message or an error dialog. onPreExecute shows the fragment's progress dialog. doInBackground
 * sends the first request through ServiceClient.sendHttps with the fragment's context.
 * onPostExecute then hands the reply to handleResponse on the main thread. handleResponse branches
 * on the reply's request id, posts message 0, 1 or 2 to fragment.handler on success, and dismisses
 * the progress dialog at the end.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

/**
 * Sends a file detail request and reports the result to the detail fragment.
 */
class FileDetailTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {

    /**
     * Supplies the context, progress dialog, handler and activity used in each phase of the task.
     */
    final SearchFileDetailFragment fragment;

    FileDetailTask(SearchFileDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... params) {
        return runRequest(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressDialog.show();
    }

    @Override
    protected void onPostExecute(ServiceResponse result) {
        handleResponse(result);
    }

    /**
     * Only params[0] is sent; any further requests passed to execute are ignored.
     */
    protected ServiceResponse runRequest(ServiceRequest... params) {
        ServiceResponse response = null;
        ServiceRequest request = params[0];
        response = ServiceClient.sendHttps(fragment.context, request);
        return response;
    }

    protected void handleResponse(ServiceResponse response) {
        // Called here because onPostExecute delegates to this method instead of calling super
        // itself.
        super.onPostExecute(response);
        int requestId = 0;
        try {
            requestId = response.getRequestId();
            // Keys on the request id, not the JSON "status" field; ids 0 and 1 parse
            // the body identically, id 2 only checks isSuccess, id 3 (extract) reads "error".
            switch (requestId) {
                // Example: {"status":"1","data":{}} sends message 0, while
                // {"status":"0","errors":"denied"} puts "denied" into the response and shows it in
                // the error dialog.
                case 0:
                    try {
                        if (response.isSuccess()) {
                            JSONObject jsonResult = new JSONObject(response.getContent());
                            // A body without "status" makes getString throw; the inner catch only
                            // logs it, so no dialog appears, but the progress dialog is still
                            // dismissed below.
                            if (jsonResult.has("data") && jsonResult.getString("status").equals("1")) {
                                fragment.handler.sendEmptyMessage(0);

                            } else {
                                String errorMessage = "Unknown error";
                                if (jsonResult.has("errors")) {
                                    errorMessage = jsonResult.getString("errors");
                                }
                                // Overwriting the content makes showErrorDialog display the
                                // panel's message instead of the raw JSON body.
                                response.setContent(errorMessage);
                                CommonUtils.showErrorDialog(fragment.getActivity(),
                                        response, "File Detail", null, null);
                            }
                        } else {
                            // A failed transport reply is shown as it came, under the
                            // "[Recursive]" title.
                            CommonUtils.showErrorDialog(fragment.getActivity(),
                                    response, "File Detail [Recursive]", null, null);
                        }

                    } catch (Exception ex) {
                        Logger.logError("" + ex.getMessage());
                    }
                    break;
                case 1:
                    try {
                        if (response.isSuccess()) {
                            JSONObject jsonResult = new JSONObject(response.getContent());
                            if (jsonResult.has("data") && jsonResult.getString("status").equals("1")) {
                                fragment.handler.sendEmptyMessage(0);

                            } else {
                                String errorMessage = "Unknown error";
                                if (jsonResult.has("errors")) {
                                    errorMessage = jsonResult.getString("errors");
                                }
                                response.setContent(errorMessage);
                                CommonUtils.showErrorDialog(fragment.getActivity(),
                                        response, "File Detail", null, null);
                            }
                        } else {
                            CommonUtils.showErrorDialog(fragment.getActivity(),
                                    response, "File Detail [Recursive]", null, null);
                        }

                    } catch (Exception ex) {
                        Logger.logError("" + ex.getMessage());
                    }
                    break;
                case 2:
                    try {
                        if (response.isSuccess()) {
                            // A refusal carries the panel's reason in "error"; otherwise message 2
                            // is sent, which also marks the listing changed.
                            JSONObject jsonResult = new JSONObject(response.getContent());
                            if (!jsonResult.has("error")) {
                                fragment.handler.sendEmptyMessage(2);
                                // This break leaves the switch, not only the if, so the error
                                // dialog below is skipped.
                                break;
                            }
                            response.setContent(jsonResult.getString("error"));
                        }
                        // Reached on a transport failure or on a refusal, whose content now holds
                        // the "error" text.
                        CommonUtils.showErrorDialog(fragment.getActivity(),
                                response, "File Detail [Recursive]", null, null);

                    } catch (Exception ex) {
                        Logger.logError("" + ex.getMessage());
                    }
                    break;
                case 3:
                    try {
                        if (response.isSuccess()) {
                            // An API 1 reply: a refusal carries the panel's reason in "error".
                            JSONObject jsonResult = new JSONObject(response.getContent());
                            if (!jsonResult.has("error")) {
                                fragment.handler.sendEmptyMessage(1);
                                break;
                            }
                            response.setContent(jsonResult.getString("error"));
                        }
                        CommonUtils.showErrorDialog(fragment.getActivity(),
                                response, "File Detail [Recursive]", null, null);
                    } catch (Exception ex) {
                        Logger.logError("" + ex.getMessage());
                    }
                    break;
            }
            // Runs after every case because each case catches its own exceptions; an id outside 0
            // to 3 matches no case and only closes the dialog.
            fragment.progressDialog.dismiss();
        } catch (Exception e) {
            Logger.logError("" + e.getMessage());
        }

    }

}
