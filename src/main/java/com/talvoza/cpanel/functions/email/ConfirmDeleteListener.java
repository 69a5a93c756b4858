/*
 * Positive-button handler for the single-responder delete dialog: it keeps the responder chosen
 * when the dialog was built and, on click, passes it to the fragment's deleteAccount through
 * parent.owner.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

import com.talvoza.cpanel.functions.email.model.EmailAutoRespondAcct;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final DeleteMenuItemListener parent;
	final EmailAutoRespondAcct responder;

	ConfirmDeleteListener(DeleteMenuItemListener parent,
			EmailAutoRespondAcct responder) {
		this.parent = parent;
		this.responder = responder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// --- delete account if Yes was clicked

		parent.owner.deleteAccount(responder);
	}
}
