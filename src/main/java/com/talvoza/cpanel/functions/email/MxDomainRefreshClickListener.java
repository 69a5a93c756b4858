/*
 * Restarts all four domain lookups on each click, which also clears the filter text.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class MxDomainRefreshClickListener implements View.OnClickListener {

	MxDomainRefreshClickListener(EmailListingFragment parent) {
		this.owner = parent;
	}

	final EmailListingFragment owner;

	@Override
	public void onClick(View v) {

		owner.loadAllDomains();

	}

}
