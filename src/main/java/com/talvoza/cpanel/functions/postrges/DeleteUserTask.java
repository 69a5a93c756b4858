/*
 * Performs one deletion of a bulk delete. BulkDeleteClickListener creates one instance per
 * selected user, and UserDeleteStartHandler executes it with that user's request. The request goes
 * over HTTPS in the background. Back on the UI thread, the JSON is checked and the row in
 * fragment.deleteDialog gets status 2 on success, or 3 with an error dialog on failure.
 * UserDeleteFinishHandler later reads these statuses.
 */
package com.talvoza.cpanel.functions.postrges;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class DeleteUserTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {
    final PostgresUserListFragment fragment;

    DeleteUserTask(PostgresUserListFragment postgresUserFragment) {
        fragment = postgresUserFragment;
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... params) {
        return sendRequest(params);
    }

    @Override
    protected void onPostExecute(ServiceResponse res) {
        handleResult(res);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Only params[0] is used.
     */
    protected ServiceResponse sendRequest(ServiceRequest... params) {
        return ServiceClient.sendHttps(fragment.context, params[0]);
    }

    protected void handleResult(ServiceResponse res) {
        super.onPostExecute(res);

        if (res.isSuccess()) {
            try {
                JSONObject data = new JSONObject(res.getContent());

                // Success needs event.result equal to "1" and no top-level "error" key. A result
                // of "1" with error "x" still counts as a failure, and "x" becomes both the
                // content and the status message.
                if (data.getJSONObject("event").getString("result").equals("1")) {
                    if (data.has("error")) {
                        res.setContent(data.optString("error"));
                        res.setStatusCode(3000);
                        res.setStatusMessage(data.optString("error"));
                        fragment.deleteDialog
                                .updateTaskStatus(
                                        res,
                                        3,
                                        CommonUtils.buildErrorDialog(res, fragment.context,
                                                "Postgres User Listing"));
                    } else {
                        // 2 is the status UserDeleteFinishHandler looks for when deciding whether to
                        // reload.
                        fragment.deleteDialog.updateTaskStatus(res, 2, null);
                    }
                } else {
                    // A result other than "1" leaves the server response unchanged for the error
                    // dialog.
                    fragment.deleteDialog.updateTaskStatus(
                            res,
                            3,
                            CommonUtils.buildErrorDialog(res, fragment.context,
                                    "Postgres User Listing"));
                }

            } catch (Exception ex) {
                // Parse failures, such as a missing "event" object, are also reported as status 3,
                // so the row still gets a final status.
                Logger.logError("" + ex.getMessage());
                fragment.deleteDialog.updateTaskStatus(
                        res,
                        3,
                        CommonUtils.buildErrorDialog(res, fragment.context,
                                "Postgres User Listing"));
            }
        } else {
            fragment.deleteDialog.updateTaskStatus(
                    res,
                    3,
                    CommonUtils.buildErrorDialog(res, fragment.context,
                            "Postgres User Listing"));
        }
    }
}
