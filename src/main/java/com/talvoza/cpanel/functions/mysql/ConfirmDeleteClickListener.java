/*
 * Yes button of the delete confirmation: passes the account captured when the dialog was built to
 * MySqlDbListFragment.deleteDatabase, reached through the menu listener's owner.
 */
package com.talvoza.cpanel.functions.mysql;

import android.content.DialogInterface;

import com.talvoza.cpanel.functions.mysql.model.MySqlDBAcct;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    final DbDeleteMenuClickListener menuListener;
    final MySqlDBAcct account;

    ConfirmDeleteClickListener(DbDeleteMenuClickListener menuListener, MySqlDBAcct account) {
        this.menuListener = menuListener;
        this.account = account;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        menuListener.owner.deleteDatabase(account);
    }
}
