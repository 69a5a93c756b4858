/*
 * Yes-button handler for the stop-session dialog. It reaches the fragment through the click
 * listener that built the dialog and starts the fragment's killSession request.
 */
package com.talvoza.cpanel.functions.ftp;

import android.content.DialogInterface;

/**
 * A listener that kills the current active session
 */
class KillSessionConfirmListener implements
	DialogInterface.OnClickListener {
	
	final StopSessionClickListener stopSessionListener;
	
	KillSessionConfirmListener(StopSessionClickListener stopSessionListener) {
		this.stopSessionListener = stopSessionListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		stopSessionListener.fragment.killSession();
	}
}
