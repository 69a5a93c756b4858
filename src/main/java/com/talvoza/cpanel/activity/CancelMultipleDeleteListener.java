/*
 * Handles the No button of the multiple-delete confirmation dialog. It does nothing, so the dialog
 * closes and no request is sent.
 */
package com.talvoza.cpanel.activity;

import android.content.DialogInterface;

class CancelMultipleDeleteListener implements DialogInterface.OnClickListener {
	final DeleteSelectedClickListener listener;
	
	CancelMultipleDeleteListener(DeleteSelectedClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
