package com.talvoza.cpanel.functions.filemanager;

import android.view.View;

/**
 * Every click reruns performFileOperation.
 */
class PasteClickListener
		implements View.OnClickListener {

	final FileManagerFragment2 fileManager;

	PasteClickListener(FileManagerFragment2 fileManager) {
		this.fileManager = fileManager;
	}

	@Override
	public void onClick(View v) {
		fileManager.performFileOperation();
	}
}
