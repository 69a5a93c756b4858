/*
 * Applies the select-all checkbox state to every row of the adapter, redraws the list and has the
 * fragment recompute its selection.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class AccountSelectAllClickListener implements View.OnClickListener {

	AccountSelectAllClickListener(EmailAccountListFragment parent) {
		this.owner = parent;
	}

	final EmailAccountListFragment owner;

	@Override
	public void onClick(View v) {
		owner.accountAdapter.setAllSelected(owner.selectAllBox.isChecked());
		owner.accountAdapter.notifyDataSetChanged();
		// This runs after the adapter change, so the fragment sees the new selection.
		owner.updateSelection();
	}

}
