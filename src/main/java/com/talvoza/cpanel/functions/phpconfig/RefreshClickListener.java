/*
 * Reloads the php.ini listing through fetchOptions when the refresh icon is tapped.
 */
package com.talvoza.cpanel.functions.phpconfig;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final PhpIniListingFragment listing;

	RefreshClickListener(final PhpIniListingFragment frag) {
		listing = frag;
	}

	@Override
	public void onClick(View v) {
		listing.fetchOptions();
	}
}
