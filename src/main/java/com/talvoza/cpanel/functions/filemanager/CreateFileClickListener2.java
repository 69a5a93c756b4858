package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.view.View;

class CreateFileClickListener2 implements View.OnClickListener {
	final Dialog dialog;
	final AddItemClickListener2 parent;

	CreateFileClickListener2(AddItemClickListener2 parent,
			Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Opens the file dialog first, then closes the chooser.
		parent.manager.showCreateFileDialog();
		dialog.dismiss();
	}
}
