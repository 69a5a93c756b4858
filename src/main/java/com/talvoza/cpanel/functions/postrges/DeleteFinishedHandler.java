/*
 * Closes the bulk-delete progress dialog when its finished handler receives any message. It first
 * cancels delete tasks that are still running, whose onPostExecute then does not run. It then
 * reloads the account list only if at least one step ended with status 2.
 */
package com.talvoza.cpanel.functions.postrges;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.model.DialogState;

class DeleteFinishedHandler extends Handler {
    final PostgresDbListFragment owner;

    DeleteFinishedHandler(PostgresDbListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        for (int i = 0; i < owner.deleteTasks.size(); i++) {
            if (owner.deleteTasks.get(i) != null
                    && ((DeleteDbTask) owner.deleteTasks.get(i)).getStatus() == AsyncTask.Status.RUNNING)
                ((DeleteDbTask) owner.deleteTasks.get(i)).cancel(true);
        }
        owner.deleteDialog.dismiss();
        boolean success = false;
        // Example: steps ending with statuses 3, 2 and 3 give one reload; if every step ends with
        // 3, the list is left as it was.
        for (int i = 0; i < owner.deleteDialog.getTasks().size(); i++) {
            if (((DialogState) owner.deleteDialog.getTasks().get(i)).getStatus() == 2) {
                success = true;
                break;
            }
        }
        if (success)
            owner.loadAccounts();
    }

}
