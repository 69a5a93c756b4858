/*
 * Handles the No button of the single-server delete dialog. It does nothing, so the dialog closes
 * and the server is kept.
 */
package com.talvoza.cpanel.activity;

import android.content.DialogInterface;

class CancelSingleDeleteListener implements DialogInterface.OnClickListener {
	
	final ServerMenuItemClickListener listener;

	CancelSingleDeleteListener(ServerMenuItemClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
