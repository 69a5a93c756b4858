package com.talvoza.cpanel.util;

import android.content.DialogInterface;

/**
 * Button listener that does nothing; the closeListener field is never read.
 */
class NoOpClickListener implements DialogInterface.OnClickListener {
    final DownloadCloseClickListener closeListener;

    NoOpClickListener(final DownloadCloseClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void onClick(final DialogInterface dialog, final int which) {
    }
}
