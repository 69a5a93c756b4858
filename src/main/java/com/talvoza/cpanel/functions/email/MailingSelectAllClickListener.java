/*
 * Applies the select-all box's new state to every row through the adapter, then redraws the list
 * and updates the bulk delete button.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class MailingSelectAllClickListener implements View.OnClickListener {
	final MailingListFragment fragment;

	MailingSelectAllClickListener(MailingListFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		this.fragment.adapter.setAllSelected(this.fragment.selectAllCheckBox
				.isChecked());
		this.fragment.adapter.notifyDataSetChanged();
		this.fragment.updateSelectionState();
	}
}
