/*
 * Handler that dismisses its DownloadTask's dialog whenever it receives a message, whatever the
 * message holds.
 */
package com.talvoza.cpanel.util;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
    final DownloadTask task;

    DismissHandler(final DownloadTask task) {
        this.task = task;
    }

    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        this.task.dialog.dismiss();
    }
}
