/*
 * Dialog button listener that calls clearForm on its ConfirmDialogHandler's fragment, emptying the
 * form so another autoresponder can be entered.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

class AddMoreClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialogHandler handler;

    AddMoreClickListener(ConfirmDialogHandler handler) {
        super();
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.handler.fragment.clearForm();
    }
}
