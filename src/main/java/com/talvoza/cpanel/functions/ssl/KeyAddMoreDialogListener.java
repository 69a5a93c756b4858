/*
 * Add More button of the success dialog: empties the domain field and stays on the key-generation
 * screen for another key.
 */
package com.talvoza.cpanel.functions.ssl;

import android.content.DialogInterface;

class KeyAddMoreDialogListener implements DialogInterface.OnClickListener {
	final KeyGenResultHandler handler;

	KeyAddMoreDialogListener(KeyGenResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.fragment.clearDomainInput();
	}
}
