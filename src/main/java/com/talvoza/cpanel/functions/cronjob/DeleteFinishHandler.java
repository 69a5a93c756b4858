/*
 * Runs when the bulk delete dialog finishes: it cancels any DeleteTask still running and dismisses
 * the dialog. It then reloads the list if at least one task ended with status 2, the value
 * DeleteTask reports on success.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.model.DialogState;

/*
After finishing delete cron job(s)
 */
class DeleteFinishHandler extends Handler {
    final CronjobListFragment fragment;

    DeleteFinishHandler(CronjobListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean updated = false;
        for (int i = 0; i < fragment.pendingTasks.size(); i++) {
            // Finished or never-started tasks are skipped; cancel(true) applies only to those
            // still in RUNNING state.
            if (fragment.pendingTasks.get(i) != null && ((DeleteTask) fragment.pendingTasks.get(i)).getStatus() == AsyncTask.Status.RUNNING) {
                ((DeleteTask) fragment.pendingTasks.get(i)).cancel(true);
            }
        }
        fragment.deleteDialog.dismiss();
        /* Try to find if any success task.. if it is so reload */
        for (int i = 0; i < fragment.deleteDialog.getTasks().size(); i++) {
            // One success is enough: with three tasks where only the second succeeded, the list
            // still reloads, while all failures leave the list as it was.
            if (((DialogState) fragment.deleteDialog.getTasks().get(i)).getStatus() == 2) {
                updated = true;
                break;
            }
        }
        if (updated) {
            /* just reload cron jobs */
            fragment.refreshList();
        }
    }
}
