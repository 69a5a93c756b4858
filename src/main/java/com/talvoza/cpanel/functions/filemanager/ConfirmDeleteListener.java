/*
 * Positive-button handler for the delete confirmation dialog. It hands the result captured when
 * the swipe menu was used to the fragment's deleteItem.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.content.DialogInterface;

import com.talvoza.cpanel.functions.filemanager.model.FileRecursiveSearch;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final FileRecursiveSearch item;
	final SearchDeleteMenuItemClickListener parent;

	ConfirmDeleteListener(SearchDeleteMenuItemClickListener parent,
			FileRecursiveSearch item) {
		this.parent = parent;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The fragment is reached through the swipe-menu listener, which owns the dialog.
		parent.manager.deleteItem(item);
	}
}
