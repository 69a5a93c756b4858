/*
 * Handles the negative button of the per-row delete confirmation; its click does nothing, so the
 * dialog closes and no account is deleted.
 */
package com.talvoza.cpanel.functions.ftp;

import android.content.DialogInterface;

 class CancelDeleteListener implements DialogInterface.OnClickListener {

    final DeleteMenuItemListener owner;

    CancelDeleteListener(DeleteMenuItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel is clicked
    }

}
