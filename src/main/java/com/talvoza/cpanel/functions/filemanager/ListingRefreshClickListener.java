package com.talvoza.cpanel.functions.filemanager;

import android.view.View;

/**
 * Reloads the current directory listing when refresh is tapped.
 */
class ListingRefreshClickListener implements View.OnClickListener {

	final FileManagerListingFragment fragment;
	ListingRefreshClickListener(FileManagerListingFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
		// Requests the same directory again, since the navigation stack is unchanged.
		fragment.loadDirectory(fragment.dirPaths,fragment.dirNames);
	}
}
