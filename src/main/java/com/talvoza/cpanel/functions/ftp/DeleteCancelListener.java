package com.talvoza.cpanel.functions.ftp;

import android.content.DialogInterface;

/**
 * A listener that cancels the deletion of the current active account
 */
class DeleteCancelListener implements
		DialogInterface.OnClickListener {
	
	final DeleteAccountClickListener deleteListener;
	
	DeleteCancelListener(DeleteAccountClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes
	}
}
