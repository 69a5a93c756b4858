/*
 * Sends the adduserdb grant request on a background thread and interprets the reply on the main
 * thread for AddPrivilegeFragment. A reply counts as a grant only when the transport succeeded,
 * event.result is "1" and there is no error field. In that case the username is recorded and
 * successHandler is messaged. Every other outcome shows an error dialog titled for privilege
 * adding.
 */
package com.talvoza.cpanel.functions.postrges;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class AssignPrivilegeTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {
    final AddPrivilegeFragment fragment;

    AssignPrivilegeTask(AddPrivilegeFragment ref) {
        fragment = ref;
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... params) {
        return sendRequest(params);
    }

    @Override
    protected void onPostExecute(ServiceResponse result) {
        handleResponse(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shows the dialog before the request starts. This runs inside execute(), on the calling
        // thread.
        fragment.progressDialog.show();
    }

    protected ServiceResponse sendRequest(ServiceRequest... params) {
        return ServiceClient.sendHttps(fragment.context, params[0]);
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        try {
            if (response.isSuccess()) {
                JSONObject jsonResponse = new JSONObject(response.getContent());
                // apiversion=1 replies carry event at the top level, not inside cpanelresult.
                if (jsonResponse.getJSONObject("event").getString("result").equals("1")) {
                    if (jsonResponse.has("error")) {
                        fragment.statusMessage = jsonResponse.getString("error");
                        response.setContent(fragment.statusMessage);
                        response.setStatusCode(3000);
                        CommonUtils.showErrorDialog(fragment.getActivity(), response, "Postgre Privileges add", null, null);
                    } else {
                        fragment.statusMessage = "Privilage assigned successfully";
                        // Recorded once per username even if granted again, so assignedUsers holds
                        // no duplicates.
                        if (!fragment.assignedUsers.contains(fragment.userSpinner.getSelectedItem().toString())) {
                            fragment.assignedUsers.add(fragment.userSpinner.getSelectedItem().toString());
                        }
                        fragment.successHandler.sendEmptyMessage(0);
                    }
                } else {
                    // The dialog text is the server's error, or the raw reply if none is given.
                    response.setContent(jsonResponse.optString("error", response.getContent()));
                    response.setStatusCode(3000);
                    CommonUtils.showErrorDialog(fragment.getActivity(), response, "Postgre Privileges add", null, null);
                }
            } else {
                CommonUtils.showErrorDialog(fragment.getActivity(), response, "Postgre Privileges add", null, null);
            }
            // Runs on every path that does not throw, including success, where
            // PrivilegeResultHandler also dismisses it.
            fragment.progressDialog.dismiss();
        } catch (Exception e) {
            Logger.logError(e.getMessage() + "");
            fragment.progressDialog.dismiss();
            // A null response makes isSuccess throw, so it lands here. The dialog is then closed,
            // but no error dialog is shown.
            if (response != null) {
                response.setStatusCode(3000);
                CommonUtils.showErrorDialog(fragment.getActivity(), response, "Postgre Privileges add", null, null);
            }
        }
    }
}
