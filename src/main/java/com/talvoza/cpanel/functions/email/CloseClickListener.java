/*
 * Dialog button listener that pops its ConfirmDialogHandler's fragment off the back stack, leaving
 * the create screen after a confirmed create.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

class CloseClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialogHandler handler;

    CloseClickListener(ConfirmDialogHandler handler) {
        super();
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.handler.fragment.getFragmentManager().popBackStack();
    }
}
