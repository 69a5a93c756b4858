/*
 * Handles the Yes button of the disable-all confirmation. It reaches the fragment through its
 * owning listener, starts the disable-all request, then dismisses the dialog.
 */
package com.talvoza.cpanel.functions.modsecurity;

import android.content.DialogInterface;

class ConfirmDisableListener implements DialogInterface.OnClickListener {
    final DisableAllClickListener owner;

    ConfirmDisableListener(DisableAllClickListener disableAllClickListener) {
        owner = disableAllClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.fragment.setAllDomains(false);
        dialogInterface.dismiss();
    }
}
