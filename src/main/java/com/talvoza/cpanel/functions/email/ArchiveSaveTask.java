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
 * Sends one request for ArchiveConfigFragment under a progress dialog. Success posts to
 * saveHandler and errors open a dialog.
 */
class ArchiveSaveTask extends AsyncTask {
	final ArchiveConfigFragment fragment;

    ArchiveSaveTask(ArchiveConfigFragment fragment) {
        this.fragment = fragment;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // Paired with the dismiss at the end of handleResult.
        fragment.progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendRequest((ServiceRequest) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ServiceResponse) result);
    }

    protected ServiceResponse sendRequest(ServiceRequest ... params) {
        return ServiceClient.sendHttps(fragment.context, params[0]);
    }

    protected void handleResult(ServiceResponse response) {
        super.onPostExecute(response);
        try {
            if (response.isSuccess()) {
                JSONObject jobj = new JSONObject(response.getContent());
                //see if something went wrong at cpanel
                if (jobj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                    // An "error" key is a failure even when the event result is "1".
                    if (jobj.getJSONObject("cpanelresult").has("error")) {
                        fragment.resultMessage = jobj.getJSONObject("cpanelresult").getString("error");
                        response.setContent(fragment.resultMessage);
                        response.setStatusCode(3000);
                        CommonUtils.showErrorDialog(fragment.getActivity(), response, "Archive Configuration", null, null);
                    } else {
                        fragment.resultMessage = fragment.getActivity().getString(R.string.forwarder_added_successfully);
                        // Only the success path posts message 0 to saveHandler.
                        fragment.saveHandler.sendEmptyMessage(0);
                    }
                } else {
                    // The error text is read from this response, falling back to its raw content.
                    fragment.resultMessage = jobj.getJSONObject("cpanelresult").optString("error", response.getContent());
                    response.setContent(fragment.resultMessage);
                    response.setStatusCode(3000);
                    CommonUtils.showErrorDialog(fragment.getActivity(), response, "Archive Configuration", null, null);
                }
            } else {
                CommonUtils.showErrorDialog(fragment.getActivity(), response, "Archive Configuration", null, null);
            }
            //turn off the progress spinner
            fragment.progressDialog.dismiss();
        } catch (Exception exception) {
            // An exception skips the dismiss above, so the progress dialog is dismissed here.
            Logger.logError(""+exception.getMessage());
            fragment.progressDialog.dismiss();
            if (response != null) {
                response.setContent(""+exception.getMessage());
                response.setStatusCode(3000);
                CommonUtils.showErrorDialog(fragment.getActivity(), response, "Archive Configuration", null, null);
            }
        }
    }
}
