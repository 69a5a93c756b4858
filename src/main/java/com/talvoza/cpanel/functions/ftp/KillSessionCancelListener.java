package com.talvoza.cpanel.functions.ftp;

import android.content.DialogInterface;

/**
 * A listener that closes the dialog without killing the session
 */
class KillSessionCancelListener implements
DialogInterface.OnClickListener {
	
	final StopSessionClickListener stopSessionListener;
	
	KillSessionCancelListener(StopSessionClickListener stopSessionListener) {
		this.stopSessionListener = stopSessionListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes
	}
	
}
