/*
 * Passes any click on its view to the fragment's performFileOperation and holds no state besides
 * the fragment.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.view.View;

class PasteClickListener
		implements View.OnClickListener {

	final FileManagerListingFragment fileManager;

	PasteClickListener(FileManagerListingFragment fileManager) {
		this.fileManager = fileManager;
	}

	@Override
	public void onClick(View v) {
		fileManager.performFileOperation();
	}
}
