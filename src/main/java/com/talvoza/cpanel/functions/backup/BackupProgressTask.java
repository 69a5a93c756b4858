/*
 * Checks backup progress with one HTTPS request while fragment.progressDialog is shown. A
 * successful reply whose text contains "progress", in any letter case, sends empty message 0 to
 * fragment.commandsFinishedHandler; any other reply opens an error dialog titled Generate Backup.
 */
package com.talvoza.cpanel.functions.backup;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

class BackupProgressTask extends AsyncTask {

    final GenerateBackupFragment fragment;

    BackupProgressTask(GenerateBackupFragment fragment) {
        this.fragment = fragment;
    }

    protected Object doInBackground(Object[] params) {
        return executeRequest((ServiceRequest[]) params);
    }

    protected void onPostExecute(Object result) {
        handleResponse((ServiceResponse) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressDialog.show();
    }

    protected ServiceResponse executeRequest(ServiceRequest... requests) {
        // Only the first request is sent.
        return ServiceClient.sendHttps(
                fragment.context,
                requests[0]);

    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        try {
            if (response.isSuccess()) {
                if (response.getContent().toLowerCase().contains("progress")) {
                    fragment.commandsFinishedHandler.sendEmptyMessage(0);
                } else {
                    // The reply body is replaced by fragment.output, so the dialog shows the
                    // failure text gathered by the generate steps instead of this reply.
                    response.setContent(fragment.output);
                    response.setStatusCode(3000);
                    CommonUtils.showErrorDialog(fragment.getActivity(), response,
                            "Generate Backup", null, null);
                }
            } else {
                CommonUtils.showErrorDialog(fragment.getActivity(), response,
                        "Generate Backup", null, null);
            }
        } catch (Exception e) {
            // A null response throws at isSuccess and is only logged; the finally block still
            // closes the dialog.
            Logger.logError("" + e.getMessage());
        } finally {
            // Dismissed even if anything in the try block throws.
            fragment.progressDialog.dismiss();
        }
    }
}
