/*
 * Dialog button listener that only dismisses the dialog it belongs to, leaving the PIN activity
 * open.
 */
package com.talvoza.cpanel.activity;

import android.content.DialogInterface;

class DismissDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final PINActivity activity;

	DismissDialogListener(PINActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
