/*
 * Handles the positive "Account Only" button of the per-row delete confirmation by asking the list
 * fragment to delete the captured account with the destroy flag set to false.
 */
package com.talvoza.cpanel.functions.ftp;

import android.content.DialogInterface;

import com.talvoza.cpanel.functions.ftp.model.FTPAcct;

class DeleteAccountOnlyListener implements DialogInterface.OnClickListener {

    final DeleteMenuItemListener owner;

    final FTPAcct account;

    DeleteAccountOnlyListener(DeleteMenuItemListener owner, FTPAcct account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.deleteAccount(account, false);
    }
}
