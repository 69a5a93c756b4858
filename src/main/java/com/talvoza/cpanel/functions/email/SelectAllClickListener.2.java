package com.talvoza.cpanel.functions.email;

import android.view.View;

/**
 * Applies the select-all box's new state to every row, then refreshes the rows and the bulk-delete
 * icon.
 */
class SelectAllClickListener implements View.OnClickListener {
	final MailingListFragment fragment;

	SelectAllClickListener(MailingListFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		this.fragment.adapter.setAllSelected(this.fragment.selectAllCheckBox
				.isChecked());
		this.fragment.adapter.notifyDataSetChanged();
		this.fragment.updateSelectionState();
	}
}
