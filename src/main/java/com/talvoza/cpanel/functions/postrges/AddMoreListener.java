/*
 * Handles the success dialog's "Add More!!" button by clearing the database name on the create
 * fragment, which leaves that screen open for another entry.
 */
package com.talvoza.cpanel.functions.postrges;

import android.content.DialogInterface;

class AddMoreListener implements DialogInterface.OnClickListener {
	final AddDbResultHandler handler;

	AddMoreListener(AddDbResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(
			DialogInterface dialog,
			int which) {
		handler.fragment.clearDbName();
	}
}
