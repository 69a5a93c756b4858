/*
 * The No button of the single-delete confirmation; it does nothing, and the dialog closes by
 * itself, leaving the account in place.
 */
package com.talvoza.cpanel.functions.mysql;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteMenuItemListener menuListener;

    CancelDeleteListener(DeleteMenuItemListener deleteMenuItemListener) {
        menuListener = deleteMenuItemListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
