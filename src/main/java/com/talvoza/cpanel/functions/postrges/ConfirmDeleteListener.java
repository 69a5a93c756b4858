/*
 * Handles the Yes button of the single-database delete dialog by asking the list fragment to
 * delete the account captured when the dialog was built.
 */
package com.talvoza.cpanel.functions.postrges;

import android.content.DialogInterface;

import com.talvoza.cpanel.functions.postrges.model.PostgresDBAcct;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteDbMenuItemListener menuListener;
    final PostgresDBAcct acct;

    ConfirmDeleteListener(DeleteDbMenuItemListener menuListener, PostgresDBAcct acct) {
        this.menuListener = menuListener;
        this.acct = acct;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, since this listener is only set on the positive button.
        menuListener.owner.deleteAccount(acct);
    }
}
