/*
 * Handles the close button of the success dialog by popping the fragment back stack, which returns
 * from the create screen.
 */
package com.talvoza.cpanel.functions.mysql;

import android.content.DialogInterface;

class DbCloseDialogListener implements DialogInterface.OnClickListener {
    final CreateDbResultHandler handler;

    DbCloseDialogListener(CreateDbResultHandler createDbResultHandler) {
        this.handler = createDbResultHandler;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.handler.fragment.getFragmentManager().popBackStack();
    }
}
