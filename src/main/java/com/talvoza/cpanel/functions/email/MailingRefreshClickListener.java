/*
 * Reloads the mailing lists when the refresh icon is tapped, which also clears the filter and the
 * selection.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class MailingRefreshClickListener implements View.OnClickListener {
	final MailingListFragment fragment;

	MailingRefreshClickListener(MailingListFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		this.fragment.loadAccounts();
	}
}
