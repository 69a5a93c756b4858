/*
 * Opens a dialog with a text field for a new folder name. OK passes this listener and the field to
 * NewFolderConfirmListener, and Cancel only closes. Both views are built from the browser's
 * context.
 */
package com.talvoza.cpanel.util;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class NewFolderClickListener implements View.OnClickListener {

	final FileBrowser browser;

	NewFolderClickListener(FileBrowser browser) {
		this.browser = browser;
	}

	public void onClick(View v) {

		final EditText edittext = new EditText(browser.context);
		new AlertDialog.Builder(browser.context)
				.setTitle("New Folder Name")
				.setView(edittext)
				.setPositiveButton("OK", new NewFolderConfirmListener(this, edittext))
				.setNegativeButton("Cancel", null)
				.show();
		
	}
}
