/*
 * Copies the trimmed text of the recursive search box into the fragment's searchText, then reloads
 * the current directory through loadDirectory.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.view.View;

/**
 *  {@link SearchClickListener}
 * Produces search operation
 */
 class SearchClickListener implements View.OnClickListener {

	final FileManagerListingFragment fragment;

	SearchClickListener(FileManagerListingFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
		fragment.searchText = fragment.edRecursiveSearch.getText().toString().trim();
		fragment.loadDirectory(fragment.dirPaths,fragment.dirNames);
	}
}
