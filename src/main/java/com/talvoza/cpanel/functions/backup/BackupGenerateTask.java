/*
 * Sends one backup-generation request over HTTPS on a worker thread and handles its JSON reply on
 * the main thread, writing to a GenerateBackupFragment. The reply's request id picks the step. Id
 * 0 copies the contact email into emailEdit, then starts the task at runningTasks index 1 with the
 * request of commands index 1. Id 1 saves the returned data as themeBase. Progress and errors go
 * to fragment.taskDialog, and failure text builds up in fragment.output.
 */
package com.talvoza.cpanel.functions.backup;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Raw AsyncTask: callers must pass a ServiceRequest array itself, as done below. Separate
 * arguments would form an Object array, and the cast in doInBackground would throw
 * ClassCastException.
 */
class BackupGenerateTask extends AsyncTask {

    final GenerateBackupFragment fragment;

    BackupGenerateTask(GenerateBackupFragment fragment) {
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
    }

    /**
     * Only the first request is sent; an empty array throws on the worker thread.
     */
    protected ServiceResponse executeRequest(ServiceRequest... params) {
        ServiceResponse serviceResponse = ServiceClient
                .sendHttps(fragment.context, params[0]);
        return serviceResponse;
    }

    /**
     * Id 0 reads the contact email and then starts step 1. Id 1 stores the returned data as
     * themeBase and closes the dialog. Any exception while parsing is logged and marks the step of
     * the request as failed.
     */
    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        JSONObject backup = null;
        try {
            // A null response throws here; the catch block logs it and, because of its null check,
            // updates no dialog.
            if (response.isSuccess()) {
                backup = new JSONObject(response.getContent());
                switch (response.getRequestId()) {
                    case 0:
                        // All three must hold, with the result compared as the string "1"; a
                        // missing result key throws and lands in the catch block.
                        if ((backup.has("cpanelresult"))
                                && ((backup.getJSONObject("cpanelresult")
                                .has("event")))
                                && ((backup.getJSONObject("cpanelresult")
                                .getJSONObject("event").getString(
                                        "result").equals("1")))) {
                            // Absent data gives an empty string from optString, and the JSONArray
                            // constructor then throws.
                            JSONArray data = new JSONArray(backup
                                    .getJSONObject("cpanelresult")
                                    .optString("data"));
                            // The first entry named email wins; with none, emailEdit is left as it
                            // was and step 1 still starts.
                            for (int i = 0; i < data.length(); i++) {
                                if (data.getJSONObject(i)
                                        .optString("name")
                                        .equals("email")) {
                                    fragment.emailEdit.setText(data
                                            .getJSONObject(i)
                                            .optString("value"));
                                    break;
                                }
                            }
                            ((BackupGenerateTask) fragment.runningTasks.get(1))
                                    .execute(new ServiceRequest[]{((DialogState) fragment.commands.get(1))
                                            .getRequest()});
                            ((DialogState) fragment.commands.get(1)).setStatus(1);
                            fragment.taskDialog.updateTask(0, 2,
                                    null);
                        } else {
                            // Appended, so fragment.output keeps text from earlier failures and
                            // the whole text becomes the response content under code 3000.
                            fragment.output += backup.getJSONObject(
                                    "cpanelresult").optString("error");
                            response.setContent(fragment.output);
                            response.setStatusCode(3000);
                            fragment.taskDialog.updateTaskStatus(
                                    response,
                                    3,
                                    CommonUtils
                                            .buildErrorDialog(
                                                    response,
                                                    fragment.context,
                                                    "Generate Backup"));
                            fragment.taskDialog.updateTask(1,
                                    3, null);
                        }
                        break;
                    case 1:
                        // A reply without status fails, since optString yields an empty string; a
                        // numeric 1 also passes, as optString turns it into "1".
                        if ((backup.has("data"))
                                && (backup.optString("status").equals("1"))) {
                            fragment.themeBase = backup.optString("data");
                            fragment.taskDialog.updateTask(1, 2,
                                    null);
                            // Closed only here; on failure the dialog stays open with the error.
                            fragment.taskDialog
                                    .dismiss();
                        } else {
                            fragment.output += backup.has("error") ? backup
                                    .getString("error") : "Unknown error";
                            response.setContent(fragment.output);
                            response.setStatusCode(3000);
                            fragment.taskDialog.updateTaskStatus(
                                    response,
                                    3,
                                    CommonUtils
                                            .buildErrorDialog(
                                                    response,
                                                    fragment.context,
                                                    "Generate Backup"));
                        }
                        break;
                    default:
                }
            } else {
                // The unsuccessful response is shown unchanged, and the task matching its own
                // request id is marked with 3.
                fragment.taskDialog.updateTaskStatus(
                        response,
                        3,
                        CommonUtils
                                .buildErrorDialog(
                                        response,
                                        fragment.context,
                                        "Generate Backup"));
                fragment.taskDialog.updateTask(
                        response.getRequestId(),
                        3,
                        CommonUtils
                                .buildErrorDialog(
                                        response,
                                        fragment.context,
                                        "Generate Backup"));
            }
        } catch (Exception error) {
            // Concatenation turns a null message into the text "null" before logging.
            Logger.logError("" + error.getMessage());
            if (response != null) {
                fragment.taskDialog.updateTaskStatus(
                        response,
                        3,
                        CommonUtils
                                .buildErrorDialog(
                                        response,
                                        fragment.context,
                                        "Generate Backup"));
            }
        }
    }
}
