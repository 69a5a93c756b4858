/*
 * Reloads the fragment's email account list on each click of the view it is attached to.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class AccountReloadClickListener implements View.OnClickListener {

	AccountReloadClickListener(EmailAccountListFragment parent) {
		this.owner = parent;
	}

	final EmailAccountListFragment owner;

	@Override
	public void onClick(View v) {

		owner.loadAccounts();

	}

}
