/*
 * Handles the No button of the delete-database confirmation by doing nothing, so the dialog closes
 * and no delete request is sent.
 */
package com.talvoza.cpanel.functions.mysql;

import android.content.DialogInterface;

class CancelDeleteDbListener implements DialogInterface.OnClickListener {
    final DeleteDbClickListener deleteClickListener;

    CancelDeleteDbListener(DeleteDbClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
