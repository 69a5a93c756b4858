package com.talvoza.cpanel.functions.email;

import android.view.View;

class RefreshClickListener3 implements View.OnClickListener {
	final AutoResponderListFragment owner;

	RefreshClickListener3(AutoResponderListFragment parent) {
		this.owner=parent;
	}
	
	@Override
	public void onClick(View v) {
		// Reloads the list through the fragment.
		owner.loadList();
	}
}
