/*
 * Click handler in the add-server fragment that switches the hosting activity back to page 0,
 * passing no account.
 */
package com.talvoza.cpanel.activity;

import android.view.View;

class HomeNavigateClickListener implements View.OnClickListener {
	final AddServerFragment fragment;
	
	HomeNavigateClickListener(AddServerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		((HomeScreenSlideActivity)fragment.getActivity()).selectPage(0, null);
				
	}
}
