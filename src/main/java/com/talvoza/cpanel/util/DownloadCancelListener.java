package com.talvoza.cpanel.util;

import android.content.DialogInterface;

import java.io.File;

class DownloadCancelListener implements DialogInterface.OnClickListener {
    final DownloadDialogHolder holder;

    DownloadCancelListener(final DownloadDialogHolder holder) {
        this.holder = holder;
    }

    /**
     * Cancels any running download and deletes its partial file before dismissing; with no task
     * started it only dismisses.
     */
    public void onClick(final DialogInterface dialog, final int which) {
        if (this.holder.dialog.downloadTask != null) {
            this.holder.dialog.downloadTask.cancel(true);
            new File(this.holder.dialog.localFilePath).delete();
        }
        this.holder.dialog.dismiss();
    }
}
