/*
 * Refresh button handler for the auto-responder list; each click simply calls the owner's
 * loadList.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class ResponderListRefreshClickListener implements View.OnClickListener {
	final AutoResponderListFragment owner;

	ResponderListRefreshClickListener(AutoResponderListFragment parent) {
		this.owner=parent;
	}
	
	@Override
	public void onClick(View v) {
		owner.loadList();
	}
}
