/*
 * Refresh icon handler: it restarts the whole load, beginning with the greylisting status request.
 */
package com.talvoza.cpanel.functions.greylisting;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final GreyListFragment fragment;

	RefreshClickListener(GreyListFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(View v) {
		fragment.loadStatus();
	}
}
