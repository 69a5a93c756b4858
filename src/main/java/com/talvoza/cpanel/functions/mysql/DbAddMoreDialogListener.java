/*
 * Handles the add-more button of the success dialog by emptying the name field, which leaves the
 * create screen open for another database.
 */
package com.talvoza.cpanel.functions.mysql;

import android.content.DialogInterface;

class DbAddMoreDialogListener implements DialogInterface.OnClickListener {
    final CreateDbResultHandler handler;

    DbAddMoreDialogListener(CreateDbResultHandler createDbResultHandler) {
        this.handler = createDbResultHandler;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.handler.fragment.clearName();
    }
}
