/*
 * Dialog button listener that cancels a started download, allowing its thread to be interrupted,
 * and deletes the local file before dismissing the download dialog. If no task was started, it
 * only dismisses.
 */
package com.talvoza.cpanel.util;

import android.content.DialogInterface;

import java.io.File;

class DownloadCancelListener implements DialogInterface.OnClickListener {
    final DownloadCloseClickListener closeListener;

    DownloadCancelListener(final DownloadCloseClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        if (this.closeListener.dialog.downloadTask != null) {
            this.closeListener.dialog.downloadTask.cancel(true);
            new File(this.closeListener.dialog.localFilePath).delete();
        }
        this.closeListener.dialog.dismiss();
    }
}
