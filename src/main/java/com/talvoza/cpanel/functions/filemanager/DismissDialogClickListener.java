/*
 * Click listener that closes the dialog it was built with. It keeps a fragment reference that the
 * click does not use.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final FileManagerSearchFragment manager;
	final Dialog dialog;

	DismissDialogClickListener(FileManagerSearchFragment manager, Dialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only the dialog is closed, and the fragment is not touched.
		dialog.dismiss();
	}
}
