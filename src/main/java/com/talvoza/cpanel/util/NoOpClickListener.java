package com.talvoza.cpanel.util;

import android.content.DialogInterface;

/**
 * Button listener that does nothing; the holder field is never read.
 */
class NoOpClickListener implements DialogInterface.OnClickListener {
    final DownloadDialogHolder holder;

    NoOpClickListener(final DownloadDialogHolder holder) {
        this.holder = holder;
    }

    public void onClick(final DialogInterface dialog, final int which) {
    }
}
