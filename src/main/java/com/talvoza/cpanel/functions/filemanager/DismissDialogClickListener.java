package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that only dismisses the dialog it was built with.
 */
class DismissDialogClickListener implements View.OnClickListener {
	final FileManagerFragment manager;
	final Dialog dialog;

	DismissDialogClickListener(FileManagerFragment manager, Dialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
