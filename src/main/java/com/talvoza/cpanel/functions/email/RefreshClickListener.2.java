package com.talvoza.cpanel.functions.email;

import android.view.View;

/**
 * Reloads the lists from the server, clearing the filter and the selection.
 */
class RefreshClickListener implements View.OnClickListener {
	final MailingListFragment fragment;

	RefreshClickListener(MailingListFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		this.fragment.loadAccounts();
	}
}
