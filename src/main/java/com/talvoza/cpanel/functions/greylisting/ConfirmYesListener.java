/*
 * Yes button of the Enable all confirmation. It reaches the fragment through the
 * ConfirmDialogListener that created it, starts the enable-all request, then closes the dialog.
 */
package com.talvoza.cpanel.functions.greylisting;

import android.content.DialogInterface;

class ConfirmYesListener implements DialogInterface.OnClickListener {
	final ConfirmDialogListener dialogListener;

	ConfirmYesListener(ConfirmDialogListener dialogListener) {
		this.dialogListener = dialogListener;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogListener.fragment.setAllEnabled(true);
		dialog.dismiss();
	}
}
