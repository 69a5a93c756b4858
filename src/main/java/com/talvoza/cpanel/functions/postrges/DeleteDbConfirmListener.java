/*
 * Handles "yes" in the delete-database dialog by starting the fragment's delete request, reached
 * through the click listener that built the dialog.
 */
package com.talvoza.cpanel.functions.postrges;

import android.content.DialogInterface;

class DeleteDbConfirmListener implements
		DialogInterface.OnClickListener {

	final DeleteDbClickListener clickListener;
	DeleteDbConfirmListener(DeleteDbClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		clickListener.fragment.deleteDatabase();
	}
}
