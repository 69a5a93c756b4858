/*
 * Negative-button handler for the delete confirmation dialog that does nothing, so the item is
 * left as it was.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final SearchDeleteMenuItemClickListener parent;

	CancelDeleteListener(SearchDeleteMenuItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
