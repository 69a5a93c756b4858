/*
 * Runs when the batch-delete dialog signals it is finished: it cancels any delete task still
 * running, dismisses the dialog, and reloads the list if any step ended with status 2. The early
 * return keeps refreshList to a single call however many steps succeeded.
 */
package com.talvoza.cpanel.functions.ror;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.model.DialogState;

class DeleteFinishedHandler extends Handler {
    final RoRListFragment listFragment;

    DeleteFinishedHandler(RoRListFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        for (int i = 0; i < listFragment.deleteTasks.size(); i++) {
            // Null entries are skipped, and cancel(true) may interrupt the task's thread.
            if (listFragment.deleteTasks.get(i) != null && ((DeleteAppTask) listFragment.deleteTasks.get(i)).getStatus() == AsyncTask.Status.RUNNING) {
                ((DeleteAppTask) listFragment.deleteTasks.get(i)).cancel(true);
            }
        }
        listFragment.multiDeleteDialog.dismiss();

        for (int i = 0; i < listFragment.multiDeleteDialog.getTasks().size(); i++) {
            if (((DialogState) listFragment.multiDeleteDialog.getTasks().get(i)).getStatus() == 2) {
                // Reload the list only when at least one delete task succeeded
                listFragment.refreshList();
                return;
            }
        }
    }

}
