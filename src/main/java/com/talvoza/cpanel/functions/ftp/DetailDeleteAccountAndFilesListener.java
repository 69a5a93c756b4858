package com.talvoza.cpanel.functions.ftp;

import android.content.DialogInterface;

/**
 * A listener that deletes the current active account and its files
 */
class DetailDeleteAccountAndFilesListener implements
		DialogInterface.OnClickListener {
	
	final DeleteAccountClickListener deleteListener;
	
	DetailDeleteAccountAndFilesListener(DeleteAccountClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// true sends destroy=1, so the account's files are removed together with the account.
		deleteListener.fragment.deleteAccount(true);
	}
}
