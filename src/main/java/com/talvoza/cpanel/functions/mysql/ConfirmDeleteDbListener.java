/*
 * Handles the Yes button of the delete-database confirmation by reaching the detail fragment
 * through the click listener and asking it to send the delete request.
 */
package com.talvoza.cpanel.functions.mysql;

import android.content.DialogInterface;

class ConfirmDeleteDbListener implements DialogInterface.OnClickListener {
    final DeleteDbClickListener deleteClickListener;

    ConfirmDeleteDbListener(DeleteDbClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.deleteClickListener.fragment.deleteDatabase();
    }
}
