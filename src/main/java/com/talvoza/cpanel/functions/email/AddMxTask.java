/*
 * Sends one add-MX request off the UI thread and turns the JSON reply into either a success
 * message or an error dialog. onPreExecute shows the fragment's progress dialog, doInBackground
 * passes only the first request to ServiceClient.sendHttps, and onPostExecute hands the reply to
 * handleResponse on the UI thread. The task and AddMxHandler share the fragment's resultMessage:
 * the task writes it before posting message 0, and the handler reads it for its toast.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

/**
 * This AsyncTask is responsible for sending request to JsonAPI to add a new MX record.
 * 
 * 
 */
class AddMxTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {

    /**
     * progressDialog, addHandler and resultMessage all live on this fragment. progressDialog is
     * created in onCreateView, so the fragment's view must exist before execute is called.
     */
    final MxRecordFormFragment fragment;

    AddMxTask(final MxRecordFormFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressDialog.show();
    }

    @Override
    protected ServiceResponse doInBackground(final ServiceRequest... params) {
        return executeRequest(params);
    }

    @Override
    protected void onPostExecute(final ServiceResponse response) {
        handleResponse(response);

    }

    /**
     * Executes request and fetches response.
     * 
     * @param params
     *            service request parameters.
     * @return {@link ServiceResponse}
     */
    protected ServiceResponse executeRequest(final ServiceRequest... params) {
        // Only params[0] is sent, and any further requests are ignored. An empty array throws
        // ArrayIndexOutOfBoundsException here.
        return ServiceClient.sendHttps(fragment.context, params[0]);
    }

    /**
     * Notifies the add handler if the MX record was added, otherwise shows an error dialog.
     * 
     * @param response
     *            Service Response obtained when executing service request.
     */
    protected void handleResponse(final ServiceResponse response) {
        super.onPostExecute(response);
        try {
            // Success needs a successful transport response and cpanelresult.event.result equal to
            // the string "1". A missing object or key makes getJSONObject or getString throw
            // JSONException, which ends in the catch block below. For example,
            // {"cpanelresult":{"event":{"result":"1"}}} with no error key reaches the success
            // branch.
            if (response.isSuccess()) {
                JSONObject json = new JSONObject(response.getContent());
                if (json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                    // An error key overrides a result of "1": its text becomes both resultMessage
                    // and the dialog content.
                    if (json.getJSONObject("cpanelresult").has("error")) {
                        fragment.resultMessage = json.getJSONObject("cpanelresult").getString("error");
                        response.setContent(fragment.resultMessage);
                        response.setStatusCode(3000);
                        CommonUtils.showErrorDialog(fragment.getActivity(), response, "Add New MX Record", null, null);
                    } else {
                        fragment.resultMessage = fragment.getActivity().getString(R.string.mx_added_successfully);
                        // resultMessage is set first because AddMxHandler reads it when message 0
                        // arrives, and 0 is the only what value that handler acts on.
                        fragment.addHandler.sendEmptyMessage(0);

                    }
                } else {
                    // The dialog content here is the error text reported by the server, if any.
                    fragment.resultMessage = json.getJSONObject("cpanelresult").optString("error");
                    response.setContent(fragment.resultMessage);
                    response.setStatusCode(3000);
                    CommonUtils.showErrorDialog(fragment.getActivity(), response, "Add New MX Record", null, null);
                }
            } else {
                CommonUtils.showErrorDialog(fragment.getActivity(), response, "Add New MX Record", null, null);
            }
            // This runs on every path that does not throw. On success, AddMxHandler dismisses the
            // dialog again.
            fragment.progressDialog.dismiss();
        } catch (Exception e) {
            Logger.logError(e.getMessage() + "");
            fragment.progressDialog.dismiss();
            // A null response makes isSuccess throw NullPointerException and lands here, where it
            // is only logged and the dialog closed. Appending "" turns a null exception message
            // into the text "null".
            if (response != null) {
                response.setContent(e.getMessage() + "");
                response.setStatusCode(3000);
                CommonUtils.showErrorDialog(fragment.getActivity(), response, "Add New MX Record", null, null);
            }
        }
    }
}
