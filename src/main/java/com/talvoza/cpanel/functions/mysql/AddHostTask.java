/*
 * Sends one add-host request off the main thread and turns the cPanel JSON reply into either a
 * success signal or an error dialog for the owning AddMysqlHostFragment. The progress dialog is
 * shown before the request and dismissed on every outcome that reaches the end of the try or the
 * catch. Success needs a network-level success and cpanelresult.event.result equal to "1" with no
 * cpanelresult.error. Only then is the fragment's message set and message 0 posted to its handler,
 * which opens the confirmation dialog. Each error path marks the response with status 3000 before
 * passing it to the shared error dialog.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class AddHostTask extends AsyncTask<ServiceRequest, Void, ServiceResponse>
{
    final AddMysqlHostFragment owner;

    AddHostTask(AddMysqlHostFragment owner)
    {
        this.owner = owner;
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... params)
    {
        return executeRequest(params);
    }

    @Override
    protected void onPostExecute(ServiceResponse response)
    {
        handleResponse(response);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        owner.progressDialog.show();
    }

    protected ServiceResponse executeRequest(ServiceRequest... requests)
    {
        // Only the first request is sent; any further ones passed to execute are ignored.
        return ServiceClient.sendHttps(owner.context, requests[0]);
    }

    protected void handleResponse(ServiceResponse response)
    {
        super.onPostExecute(response);
        try {
            // A null response makes this call throw, and the catch below then only logs and
            // dismisses the dialog.
            if (response.isSuccess()) {
                JSONObject joResult = new JSONObject(response.getContent());
                JSONObject joEvent = joResult.getJSONObject("cpanelresult").getJSONObject("event");
                if (joEvent.getString("result").equals("1")) {
                    // A result of "1" can still carry an error text, so the error key is checked
                    // before treating it as success.
                    if (joResult.getJSONObject("cpanelresult").has("error")) {
                        owner.message = joResult.getJSONObject("cpanelresult").getString("error");
                        response.setContent(owner.message);
                        response.setStatusCode(3000);
                        CommonUtils.showErrorDialog(owner.getActivity(), response, owner.title, null, null);
                    } else {
                        owner.message = owner.context.getString(R.string.host_added_successfully);
                        // The message is only queued, so the dismiss after this if runs first and
                        // the handler's own dismiss comes later on the main thread.
                        owner.handler.sendEmptyMessage(0);
                    }
                } else {
                    // The content becomes the server's error, or the raw reply when none is given.
                    owner.message = joResult.getJSONObject("cpanelresult").optString("error", response.getContent());
                    response.setContent(owner.message);
                    response.setStatusCode(3000);
                    CommonUtils.showErrorDialog(owner.getActivity(), response, owner.title, null, null);
                }
            } else {
                CommonUtils.showErrorDialog(owner.getActivity(), response, owner.title, null, null);
            }

            owner.progressDialog.dismiss();

        }
        catch (Exception e)
        {
            Logger.logError("" + e.getMessage());
            owner.progressDialog.dismiss();
            if (response != null) {
                // Unlike the error branches above, the content is left unchanged here, so the
                // dialog shows whatever reply text was received.
                response.setStatusCode(3000);
                CommonUtils.showErrorDialog(owner.getActivity(), response, owner.title, null, null);
            }
        }
    }
}
