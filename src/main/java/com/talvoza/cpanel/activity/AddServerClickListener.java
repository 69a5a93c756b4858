/*
 * Click handler that switches the hosting HomeScreenSlideActivity to page 1, passing no account,
 * so a new server can be added.
 */
package com.talvoza.cpanel.activity;

import android.view.View;

class AddServerClickListener implements View.OnClickListener  {
	final ServerListFragment fragment;
	
	AddServerClickListener(ServerListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		((HomeScreenSlideActivity)fragment.getActivity()).selectPage(1, null);
	}
}
