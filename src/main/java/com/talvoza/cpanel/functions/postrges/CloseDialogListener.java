/*
 * Handles the success dialog's "Close" button by popping the fragment back stack, which leaves the
 * create screen after a successful create.
 */
package com.talvoza.cpanel.functions.postrges;

import android.content.DialogInterface;

class CloseDialogListener implements
	DialogInterface.OnClickListener {

	final AddDbResultHandler handler;
	CloseDialogListener(AddDbResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(
			DialogInterface dialog,
			int which) {
		handler.fragment.getFragmentManager().popBackStack();
	}
}
