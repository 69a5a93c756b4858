/*
 * Ends an addon-creation batch: it cancels every task still running, dismisses taskDialog and
 * signals success only when no row failed.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

class CancelTasksHandler extends Handler {

    final AddOnDomainCreateFragment fragment;

    CancelTasksHandler(AddOnDomainCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        for (int i = 0; i < this.fragment.tasks.size(); i++) {
            // Null slots, and tasks that are pending or finished, are skipped; cancel(true) may
            // interrupt a request in progress.
            if (this.fragment.tasks.get(i) != null && ((AddAddonDomainTask) this.fragment.tasks.get(i))
                    .getStatus() == AsyncTask.Status.RUNNING) {
                ((AddAddonDomainTask) this.fragment.tasks.get(i)).cancel(true);
            }
        }
        this.fragment.taskDialog.dismiss();
        // The dialog is dismissed either way. successHandler gets message 0 only when no task
        // failed.
        if (this.fragment.taskDialog.hasNoFailedTasks()) {
            this.fragment.successHandler.sendEmptyMessage(0);
        }
    }
}
