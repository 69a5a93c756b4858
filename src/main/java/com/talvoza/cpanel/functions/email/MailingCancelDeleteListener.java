/*
 * Handles the No button of the single-delete confirmation. It does nothing, so the dialog closes
 * and no request is sent.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

class MailingCancelDeleteListener implements DialogInterface.OnClickListener {
	final MailingDeleteMenuItemClickListener owner;

	MailingCancelDeleteListener(MailingDeleteMenuItemClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
	}
}
