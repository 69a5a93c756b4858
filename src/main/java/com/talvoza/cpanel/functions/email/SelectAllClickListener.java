/*
 * Applies the select-all checkbox state to every row through the adapter, redraws the rows, and
 * calls updateControls so the fragment's other controls follow the new selection.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {

	final AutoResponderListFragment owner;

	SelectAllClickListener(AutoResponderListFragment autoResponderListFragment) {
		this.owner = autoResponderListFragment;
	}
	
	@Override
	public void onClick(View v) {
		owner.adapter.setAllSelected(owner.selectAllBox.isChecked());

		owner.adapter.notifyDataSetChanged();
		owner.updateControls();
	}
}
