/*
 * Handles a button on the account-created dialog: a click clears the form of the fragment reached
 * through the stored result handler.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

class AddMoreDialogListener implements DialogInterface.OnClickListener {
    final CreateResultHandler handler;

    AddMoreDialogListener(CreateResultHandler handler) {
        this.handler = handler;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        handler.fragment.resetForm();
    }
}
