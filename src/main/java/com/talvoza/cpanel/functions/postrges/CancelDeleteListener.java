/*
 * Handles the No button of the delete dialog by doing nothing. The AlertDialog dismisses itself on
 * button clicks, so no account is touched.
 */
package com.talvoza.cpanel.functions.postrges;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteDbMenuItemListener owner;

    CancelDeleteListener(DeleteDbMenuItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
