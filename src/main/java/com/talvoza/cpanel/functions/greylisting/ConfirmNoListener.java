/*
 * No button of the Enable all confirmation: it dismisses the dialog and sends no request.
 */
package com.talvoza.cpanel.functions.greylisting;

import android.content.DialogInterface;

class ConfirmNoListener implements DialogInterface.OnClickListener {
	final ConfirmDialogListener dialogListener;

	ConfirmNoListener(ConfirmDialogListener dialogListener) {
		this.dialogListener = dialogListener;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
