/*
 * Saves a cron job in the background for CronjobCreateFragment, for both add and edit. execute
 * shows the form's dialog, and the request is sent off the main thread. handleResponse reads the
 * cPanel reply: on success it sets form.message and sends message 0 (add) or 1 (edit) to the
 * form's handler. On any other result it shows an error dialog.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class CronJobSaveTask extends AsyncTask<ServiceRequest, ServiceResponse, ServiceResponse> {
    final CronjobCreateFragment form;

    CronJobSaveTask(CronjobCreateFragment form) {
        this.form = form;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        form.progressDialog.show();
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... params) {
        return executeRequest(params);
    }

    @Override
    protected void onPostExecute(ServiceResponse serviceResponse) {
        handleResponse(serviceResponse);
    }

    /***** do the actual request and return response *******/
    protected ServiceResponse executeRequest(ServiceRequest... param) {
        return ServiceClient.sendHttps(form.context, param[0]);
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);

        try {
            if (response.isSuccess()) {
                JSONObject json = new JSONObject(response.getContent());

                if (json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                    // A result of "1" is not enough on its own; an "error" key in cpanelresult is
                    // still treated as a failure.
                    if (json.getJSONObject("cpanelresult").has("error")) {
                        form.message = json.getJSONObject("cpanelresult").getString("error");
                        response.setContent(form.message);
                        response.setStatusCode(3000);
                        CommonUtils.showErrorDialog(form.getActivity(), response, "Add Cron Job", null, null);
                    } else {
                        // form.editing picks the handler branch: 1 updates the item and closes the
                        // form, and 0 offers to add another job.
                        if (form.editing) {
                            form.message = form.getActivity().getString(R.string.cron_job_edited_successfully);
                            form.handler.sendEmptyMessage(1);
                        } else {
                            form.message = form.getActivity().getString(R.string.cron_job_added_successfully);
                            form.handler.sendEmptyMessage(0);
                        }
                    }
                } else {

                    // getString throws when there is no "error" key, which lands in the catch
                    // below.
                    form.message = json.getJSONObject("cpanelresult").getString("error");
                    response.setContent(form.message);
                    response.setStatusCode(3000);
                    CommonUtils.showErrorDialog(form.getActivity(), response, "Add Cron Job", null, null);

                }

            } else {
                CommonUtils.showErrorDialog(form.getActivity(), response, "Add Cron Job", null, null);
            }
            // The dialog is dismissed after the branches; on success CronJobHandler also dismisses
            // it when it handles the message.
            form.progressDialog.dismiss();
        } catch (Exception ex) {
            Logger.logError(ex.getMessage() + "");
            form.progressDialog.dismiss();
            // A null response fails at isSuccess and reaches this catch. The check keeps the catch
            // from throwing again, and no dialog is shown.
            if (response != null) {
                response.setContent(ex.getMessage() + "");
                response.setStatusCode(3000);
                CommonUtils.showErrorDialog(form.getActivity(), response, "Add Cron Job", null, null);
            }
        }
    }
}
