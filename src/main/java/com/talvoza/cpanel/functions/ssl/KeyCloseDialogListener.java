/*
 * Close button of the success dialog: pops the fragment back stack to leave the key-generation
 * screen.
 */
package com.talvoza.cpanel.functions.ssl;

import android.content.DialogInterface;

class KeyCloseDialogListener implements DialogInterface.OnClickListener {
	final KeyGenResultHandler handler;

	KeyCloseDialogListener(KeyGenResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.fragment.getFragmentManager().popBackStack();
	}
	
}
