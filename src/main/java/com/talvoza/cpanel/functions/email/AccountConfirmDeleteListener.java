/*
 * Handles the Yes button of the delete-account confirmation dialog by asking the owning fragment,
 * reached through the menu listener, to delete the account captured when the dialog was built.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

import com.talvoza.cpanel.functions.email.model.EmailAcct;

class AccountConfirmDeleteListener implements DialogInterface.OnClickListener {

	final EmailAcct account;
	final AccountDeleteMenuItemClickListener listener;

	AccountConfirmDeleteListener(AccountDeleteMenuItemClickListener parent, EmailAcct account) {
		this.listener = parent;
		this.account = account;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The account is fixed at construction, so a later change to the list cannot change which
		// account is deleted.
		listener.owner.deleteAccount(account);

	}

}
