/*
 * Handles "no" in the delete-database dialog with an empty onClick, so the dialog simply closes
 * and no request is sent.
 */
package com.talvoza.cpanel.functions.postrges;

import android.content.DialogInterface;

class DeleteDbCancelListener implements DialogInterface.OnClickListener {


	final DeleteDbClickListener clickListener;
	DeleteDbCancelListener(DeleteDbClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
