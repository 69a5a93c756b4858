/*
 * Handles the No button of the disable-all confirmation by only dismissing the dialog, so no
 * request is sent.
 */
package com.talvoza.cpanel.functions.modsecurity;

import android.content.DialogInterface;

class CancelDisableListener implements DialogInterface.OnClickListener {
    final DisableAllClickListener owner;

    CancelDisableListener(DisableAllClickListener disableAllClickListener) {
        owner = disableAllClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
