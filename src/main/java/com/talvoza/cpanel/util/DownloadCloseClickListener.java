package com.talvoza.cpanel.util;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.R;

/**
 * The download dialog's cancel/close button. A finished download just closes the dialog; otherwise
 * the user confirms first (DownloadCancelListener stops the task and deletes the partial file).
 */
class DownloadCloseClickListener implements View.OnClickListener {
    final DownloadDialog dialog;

    DownloadCloseClickListener(final DownloadDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View v) {
        if (dialog.downloadTask != null && dialog.downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
            dialog.dismiss();
            return;
        }
        new AlertDialog.Builder(dialog.context)
                .setTitle(R.string.are_you_sure_)
                .setMessage(R.string.cancel_the_download_)
                .setPositiveButton(R.string.yes, new DownloadCancelListener(this))
                .setNegativeButton(R.string.no, new NoOpClickListener(this))
                .show();
    }
}
