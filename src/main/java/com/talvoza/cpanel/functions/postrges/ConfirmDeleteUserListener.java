/*
 * Positive button of the delete confirmation. It holds the account picked in
 * UserMenuItemClickListener and, on Yes, calls the list fragment's deleteUser, which sends the
 * deluser request and shows the progress dialog.
 */
package com.talvoza.cpanel.functions.postrges;

import android.content.DialogInterface;

import com.talvoza.cpanel.functions.postrges.model.PostgresUserAcct;

class ConfirmDeleteUserListener implements android.content.DialogInterface.OnClickListener {
    private final PostgresUserAcct selectedAccount;
    private final UserMenuItemClickListener owner;

    ConfirmDeleteUserListener(UserMenuItemClickListener userMenuItemClickListener, PostgresUserAcct postgresUserAcct) {
        owner = userMenuItemClickListener;
        selectedAccount = postgresUserAcct;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.fragment.deleteUser(selectedAccount);

    }
}
