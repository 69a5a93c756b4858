/*
 * Refresh icon handler; reloads through loadDomains, which also clears the filter and the
 * selection controls.
 */
package com.talvoza.cpanel.functions.domains;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final ParkDomainListFragment fragment;

	RefreshClickListener(ParkDomainListFragment parkDomainListFragment) {
		fragment = parkDomainListFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadDomains();
	}
}
