/*
 * Reloads the current directory listing when the refresh control is tapped.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final FileManagerSearchFragment manager;

	RefreshClickListener(FileManagerSearchFragment manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		// The current breadcrumb lists are passed in, so the reload keeps the user's place.
		manager.loadListing(manager.dirPaths, manager.dirNames);
	}
}
