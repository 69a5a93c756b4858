/*
 * Negative-button handler for the confirmation that DeleteMenuItemListener builds; clicking No
 * leaves the responder untouched and the dialog closes.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final DeleteMenuItemListener parent;

	CancelDeleteListener(DeleteMenuItemListener parent) {
		this.parent=parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// --- do nothing if No was clicked

	}
}
