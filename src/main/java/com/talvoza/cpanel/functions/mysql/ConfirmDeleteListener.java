/*
 * The Yes button of the single-delete confirmation, holding the account captured when the swipe
 * menu was used.
 */
package com.talvoza.cpanel.functions.mysql;

import android.content.DialogInterface;

import com.talvoza.cpanel.functions.mysql.model.MySqlUserAcct;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteMenuItemListener menuListener;
    final MySqlUserAcct acct;

    ConfirmDeleteListener(DeleteMenuItemListener deleteMenuItemListener, MySqlUserAcct mySqlUserAcct) {
        menuListener = deleteMenuItemListener;
        acct = mySqlUserAcct;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Deletion goes through the list fragment, which sends the request and shows its progress
        // dialog.
        menuListener.listFragment.deleteAccount(acct);
    }
}
