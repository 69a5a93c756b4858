/*
 * Create-folder button in the add-item chooser: it asks the search fragment to open its
 * create-folder dialog, then closes the chooser.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.view.View;

class SearchCreateDirClickListener implements View.OnClickListener {
	final Dialog dialog;
	final SearchAddItemClickListener parent;

	SearchCreateDirClickListener(SearchAddItemClickListener parent,
			Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The folder dialog is requested before the chooser is dismissed.
		parent.manager.showCreateFolderDialog();
		dialog.dismiss();
	}
}
