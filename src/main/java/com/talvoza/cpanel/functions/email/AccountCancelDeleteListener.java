/*
 * Handles the No button of the delete-account confirmation dialog; the click does nothing, so the
 * dialog simply closes.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

class AccountCancelDeleteListener implements DialogInterface.OnClickListener {

	final AccountDeleteMenuItemClickListener listener;

	AccountCancelDeleteListener(AccountDeleteMenuItemClickListener parent) {
		this.listener = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
