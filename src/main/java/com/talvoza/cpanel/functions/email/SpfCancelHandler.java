/*
 * Stops the SPF status checks when any message arrives. Each SpfStatusTask in statusTasks that is
 * still RUNNING is cancelled with interruption allowed, and then the task dialog is dismissed.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

class SpfCancelHandler extends Handler {
    final SpfFragment fragment;

    SpfCancelHandler(final SpfFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        // Null entries are skipped, and so are tasks still pending or already finished.
        for (int i = 0; i < fragment.statusTasks.size(); i++) {
            if (fragment.statusTasks.get(i) != null) {
                if (fragment.statusTasks.get(i).getStatus() == AsyncTask.Status.RUNNING) {
                    fragment.statusTasks.get(i).cancel(true);
                }
            }
        }
        fragment.taskDialog.dismiss();
    }
}
