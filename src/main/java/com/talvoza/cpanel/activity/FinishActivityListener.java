/*
 * Dialog button listener that finishes the PIN activity whichever button is pressed, instead of
 * only closing the dialog.
 */
package com.talvoza.cpanel.activity;

import android.content.DialogInterface;

class FinishActivityListener implements
		android.content.DialogInterface.OnClickListener {

	final PINActivity activity;

	FinishActivityListener(PINActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
