/*
 * Runs when the bulk-delete progress dialog finishes. It cancels any delete task still running,
 * closes the dialog, and reloads the forwarder list if at least one entry reached status 2
 * (completed).
 */
package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.model.DialogState;

class DeleteFinishHandler extends Handler {

    final ForwarderListingFragment fragment;

    DeleteFinishHandler(ForwarderListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only RUNNING tasks are cancelled; null entries and tasks that already finished or never
        // started are left alone.
        for (int i = 0; i < fragment.deleteTasks.size(); i++) {
            if (fragment.deleteTasks.get(i) != null
                    && fragment.deleteTasks.get(i).getStatus() == AsyncTask.Status.RUNNING) {
                fragment.deleteTasks.get(i).cancel(true);
            }
        }
        fragment.deleteDialog.dismiss();

        // reload the list once at least one task has completed (status 2)
        for (int j = 0; j < fragment.deleteDialog.getTasks().size(); j++) {
            if (((DialogState) fragment.deleteDialog.getTasks().get(j)).getStatus() == 2) {
                fragment.reloadList();
                break;
            }
        }
    }
}
