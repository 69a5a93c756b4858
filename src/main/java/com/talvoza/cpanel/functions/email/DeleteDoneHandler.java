/*
 * Ends a batch filter delete. It cancels any delete task still running and dismisses the delete
 * dialog. It then reloads the filter list if any dialog row reached status 2, the success status
 * that DeleteFilterTask sets.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.model.DialogState;

class DeleteDoneHandler extends Handler {
    final EmailFilterListFragment owner;

    DeleteDoneHandler(EmailFilterListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        for (int i = 0; i < owner.deleteTasks.size(); i++) {
            if (owner.deleteTasks.get(i) != null &&
                    ((DeleteFilterTask) owner.deleteTasks.get(i)).getStatus() == AsyncTask.Status.RUNNING) {
                ((DeleteFilterTask) owner.deleteTasks.get(i)).cancel(true);
            }
        }
        owner.deleteDialog.dismiss();
        // Reload the list if at least one deletion succeeded
        for (int i = 0; i < owner.deleteDialog.getTasks().size(); i++) {
            if (((DialogState) owner.deleteDialog.getTasks().get(i)).getStatus() == 2) {
                owner.loadFilters();
                break;
            }
        }
    }
}
