package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

/**
 * The negative button does nothing more; the AlertDialog closes on its own.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
	final DeleteMenuItemClickListener owner;

	CancelDeleteListener(DeleteMenuItemClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
	}
}
