/*
 * Handles a button on the account-created dialog: a click pops the top back-stack entry of that
 * fragment's manager, leaving the form.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final CreateResultHandler handler;

    CloseDialogListener(CreateResultHandler handler) {
        this.handler = handler;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        handler.fragment.getFragmentManager().popBackStack();
    }
}
