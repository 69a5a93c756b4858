/*
 * Confirm-button handler that reaches the fragment through the delete listener and calls
 * deleteAccount(false), so the request sends destroy=0 and the account's files stay on the server.
 */
package com.talvoza.cpanel.functions.ftp;

import android.content.DialogInterface;

/**
 * A listener that deletes the current active account
 */
class DetailDeleteAccountOnlyListener implements
		DialogInterface.OnClickListener {
	
	final DeleteAccountClickListener deleteListener;
	
	DetailDeleteAccountOnlyListener(DeleteAccountClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		deleteListener.fragment.deleteAccount(false);
	}
}
