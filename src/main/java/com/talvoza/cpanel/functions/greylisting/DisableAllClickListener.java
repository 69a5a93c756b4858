/*
 * Disable all button handler: it sends the disable-all request at once, with no confirmation step,
 * unlike Enable all.
 */
package com.talvoza.cpanel.functions.greylisting;

import android.view.View;

class DisableAllClickListener implements View.OnClickListener {
	final GreyListFragment fragment;

	DisableAllClickListener(GreyListFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(View v) {
		fragment.setAllEnabled(false);
	}
}
