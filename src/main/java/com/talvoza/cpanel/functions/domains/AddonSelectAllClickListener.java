/*
 * Copies the select-all checkbox state onto every row through the adapter, redraws the list, then
 * lets the fragment update its select-all state.
 */
package com.talvoza.cpanel.functions.domains;

import android.view.View;

class AddonSelectAllClickListener implements View.OnClickListener {

	final AddonDomainListFragment owner;

	AddonSelectAllClickListener(AddonDomainListFragment owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View v) {
		owner.adapter.setAllSelected(owner.selectAllBox.isChecked());
		owner.adapter.notifyDataSetChanged();
		owner.updateSelectAllState();

	}



}
