package com.talvoza.cpanel.functions.domains;

import android.view.View;

class SelectAllClickListener4 implements View.OnClickListener {

	final AddonDomainListFragment owner;

	SelectAllClickListener4(AddonDomainListFragment owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View v) {
		// Applies the header box to every row, then recomputes the header state from the rows.
		owner.adapter.setAllSelected(owner.selectAllBox.isChecked());
		owner.adapter.notifyDataSetChanged();
		owner.updateSelectAllState();

	}



}
