/*
 * Handles the Yes button of the single-delete confirmation by passing the chosen item to the
 * fragment's deleteAccount, which sends the dellist request.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

import com.talvoza.cpanel.functions.email.model.MailingItem;

class MailingConfirmDeleteListener implements DialogInterface.OnClickListener {
	final MailingDeleteMenuItemClickListener owner;
	final MailingItem item;

	MailingConfirmDeleteListener(MailingDeleteMenuItemClickListener owner, MailingItem item) {
		this.owner = owner;
		this.item = item;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		this.owner.fragment.deleteAccount(this.item);
	}
}
