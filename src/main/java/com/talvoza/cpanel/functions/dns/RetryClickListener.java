package com.talvoza.cpanel.functions.dns;

import android.view.View;

/**
 * RetryClickListener implements OnClickListener to load the domains again
 *
 */
class RetryClickListener implements View.OnClickListener {
	final MxDomainListFragment owner;

	RetryClickListener(MxDomainListFragment owner) {
		this.owner = owner;
	}

	/**
	 * Starts the owner's domain loading again on every tap.
	 */
	@Override
	public void onClick(View v) {
		owner.loadDomains();
	}
};
