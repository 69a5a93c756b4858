/*
 * Click handler that starts a file download. It builds an authenticated POST request for the
 * dialog's remote path and runs a new DownloadTask, storing the task on the dialog so the cancel
 * listener can reach it.
 */
package com.talvoza.cpanel.util;

import android.view.View;

import com.talvoza.cpanel.common.AppConfig;

class DownloadClickListener implements View.OnClickListener {
    final DownloadDialog dialog;

    DownloadClickListener(final DownloadDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View v) {
        // An invisible view takes no clicks, so this button cannot start a second task while one
        // runs.
        v.setVisibility(View.INVISIBLE);
        ServiceRequest request =  new ServiceRequest();
        request.setRawResponse(false);
        request.setPath(dialog.remotePath);
        request.setMethod("POST");
        // DownloadTask replaces both placeholders, using the configured domain and a fixed port.
        request.setBaseUrl("https://#DOMAIN#:#PORT#/download?file=");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        this.dialog.downloadTask = new DownloadTask(this.dialog,request, this.dialog.context);
        this.dialog.downloadTask.execute(new String[] { "" });
    }
}
