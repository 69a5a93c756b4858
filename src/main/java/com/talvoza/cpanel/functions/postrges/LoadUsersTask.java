/*
 * Fetches the Postgres user list for AddPrivilegeFragment in the background. On the main thread it
 * closes the progress dialog first. For a reply whose cpanelresult.event.result is "1", it stores
 * a fresh PostgresUserAcctList in userList and messages userListHandler to fill the spinner. Other
 * replies show an error dialog, and exceptions are only logged.
 */
package com.talvoza.cpanel.functions.postrges;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.postrges.model.PostgresUserAcctList;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class LoadUsersTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {
    final AddPrivilegeFragment fragment;

    LoadUsersTask(AddPrivilegeFragment ref) {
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
        // The dialog was already shown by loadUsers before execute() was called.
        fragment.progressDialog.show();
    }

    protected ServiceResponse sendRequest(ServiceRequest... params) {
        return ServiceClient.sendHttps(fragment.context, params[0]);
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        try {
            try {
                // Dismissed before parsing, so the dialog closes on every outcome, even when the
                // reply cannot be parsed.
                fragment.progressDialog.dismiss();
                if (response.isSuccess()) {
                    JSONObject jsonResponse = new JSONObject(response.getContent());
                    if (jsonResponse.has("cpanelresult") && jsonResponse.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {

                        // userList must be set before the message is sent, because UserListHandler
                        // reads it when it runs.
                        fragment.userList = new PostgresUserAcctList();
                        fragment.userList.loadFromJson(response.getContent());
                        fragment.userListHandler.sendEmptyMessage(0);
                    } else {
                        String errorString = "Unknown error";
                        if (jsonResponse.has("error")) {
                            errorString = jsonResponse.getString("error");
                        }
                        // Replaces the reply content with the error text, so the dialog shows that
                        // text instead of the JSON.
                        response.setContent(errorString);
                        CommonUtils.showErrorDialog(fragment.getActivity(), response,
                                "Postgre Privileges add", null, null);
                    }
                } else {
                    CommonUtils.showErrorDialog(fragment.getActivity(), response,
                            "Postgre Privileges add", null, null);
                }
            } catch (Exception e) {
                // A malformed reply is only logged: no dialog appears and the spinner keeps its
                // previous items.
                Logger.logError(e.getMessage() + "");
            }

        } catch (Exception e) {
            Logger.logError(e.getMessage() + "");
        }
    }
}
