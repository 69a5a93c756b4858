package com.talvoza.cpanel.functions.email;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {

	ReloadClickListener2(EmailAccountListFragment parent) {
		this.owner = parent;
	}

	final EmailAccountListFragment owner;

	@Override
	public void onClick(View v) {

		// Same reload path the delete handlers use after a successful deletion.
		owner.loadAccounts();

	}

}
