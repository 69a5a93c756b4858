/*
 * Ends a batch deletion: cancels any delete task still running, with interruption, and dismisses
 * the progress dialog. Status 2 is the value DeleteDbTask reports on success; the break keeps the
 * reload to one call however many steps succeeded.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.model.DialogState;

class DeleteCompleteHandler extends Handler {
    final MySqlDbListFragment owner;

    DeleteCompleteHandler(MySqlDbListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        for (int i = 0; i < owner.deleteTasks.size(); i++) {
            if (owner.deleteTasks.get(i) != null
                    && ((DeleteDbTask) owner.deleteTasks.get(i)).getStatus() == AsyncTask.Status.RUNNING)
                ((DeleteDbTask) owner.deleteTasks.get(i)).cancel(true);
        }
        owner.deleteDialog.dismiss();
        // reload the list once at least one database was deleted
        for (int i = 0; i < owner.deleteDialog.getTasks().size(); i++) {
            if (((DialogState) owner.deleteDialog.getTasks().get(i)).getStatus() == 2) {
                owner.loadDatabases();
                break;
            }
        }
    }
}
