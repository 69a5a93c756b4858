/*
 * Applies the select-all box's new checked state to every row in the adapter, redraws the rows,
 * and then updates the bulk delete button through updateSelectionState.
 */
package com.talvoza.cpanel.functions.domains;

import android.view.View;

class ParkSelectAllClickListener implements View.OnClickListener {
	final ParkDomainListFragment fragment;

	ParkSelectAllClickListener(ParkDomainListFragment parkDomainListFragment) {
		fragment = parkDomainListFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.adapter.setAllSelected(fragment.selectAllBox.isChecked());
		fragment.adapter.notifyDataSetChanged();
		fragment.updateSelectionState();
	}
}
