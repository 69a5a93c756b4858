/*
 * Upload button in the add-item chooser: it asks the search fragment to open its file chooser,
 * then closes the dialog.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.view.View;

class UploadFileClickListener implements View.OnClickListener {
	final Dialog dialog;
	final SearchAddItemClickListener parent;

	UploadFileClickListener(SearchAddItemClickListener parent,
			Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The chooser is opened before the add-item dialog is dismissed.
		parent.manager.openFileChooser();
		dialog.dismiss();
	}
}
