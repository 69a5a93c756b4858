/*
 * Creates the typed folder under the browser's current path. On success it moves into that folder
 * and refreshes the list; on failure a short toast names the folder.
 */
package com.talvoza.cpanel.util;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class NewFolderConfirmListener implements DialogInterface.OnClickListener {
	final NewFolderClickListener parent;
	final EditText input;

	NewFolderConfirmListener(NewFolderClickListener parent, EditText input) {
		this.parent = parent;
		this.input = input;
	}

	public void onClick(DialogInterface dialog, int which) {
		String name = input.getText().toString();

		if (parent.browser.createDirectory(parent.browser.currentPath + "/" + name)) {
			// currentPath changes only after createDirectory reports success, so a failed attempt
			// leaves navigation unchanged.
			parent.browser.currentPath += "/"+name;
			parent.browser.updateDirectory();
		} else {
			Toast.makeText(parent.browser.context, "Failed to create '" + name + "' folder", Toast.LENGTH_SHORT).show();
		}
	}
}
