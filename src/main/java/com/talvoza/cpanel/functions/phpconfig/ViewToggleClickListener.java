/*
 * Switches the listing between compact and full views through toggleView when the toggle button is
 * tapped.
 */
package com.talvoza.cpanel.functions.phpconfig;

import android.view.View;

class ViewToggleClickListener implements View.OnClickListener {
	final PhpIniListingFragment listing;

	ViewToggleClickListener(final PhpIniListingFragment frag) {
		listing = frag;
	}

	@Override
	public void onClick(View v) {
		listing.toggleView();
	}
}
