/*
 * Shows a small chooser dialog for adding an item, with buttons to create a folder, create a file
 * or upload a file. Each button gets its own listener holding this listener and the dialog.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.talvoza.cpanel.R;

class SearchAddItemClickListener implements View.OnClickListener {
	final FileManagerSearchFragment manager;

	SearchAddItemClickListener(FileManagerSearchFragment manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		// A new dialog is built on every tap, and the fragment's host context is used for it.
		Dialog dialog = new Dialog(manager.hostContext);
		dialog.setContentView(R.layout.dialog_choose_add_file_item);
		dialog.setTitle("Create folder...");
		Button createDirButton = (Button) dialog
				.findViewById(R.id.btnCreateDir);
		Button createFileButton = (Button) dialog
				.findViewById(R.id.btnCreateFile);
		Button uploadFileButton = (Button) dialog
				.findViewById(R.id.btnUploadFile);

		// Each listener is given this object so that it can reach the fragment through
		// parent.manager. It is also given the dialog so that it can close the chooser.
		createDirButton.setOnClickListener(new SearchCreateDirClickListener(this, dialog));
		createFileButton.setOnClickListener(new SearchCreateFileClickListener(this, dialog));
		uploadFileButton.setOnClickListener(new UploadFileClickListener(this, dialog));
		dialog.show();
	}
}
