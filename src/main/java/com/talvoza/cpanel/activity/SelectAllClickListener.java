/*
 * Sets every adapter row to the state of the select-all checkbox, redraws the list and refreshes
 * the fragment's buttons.
 */
package com.talvoza.cpanel.activity;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
	final ServerListFragment fragment;
	
	SelectAllClickListener(ServerListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.adapter.setAllChecked(fragment.selectAllCheck.isChecked());
		fragment.adapter.notifyDataSetChanged();
		fragment.updateButtons();
	}
}
