/*
 * Calls the fragment's showAccount with null and then switches the hosting activity back to page
 * 0.
 */
package com.talvoza.cpanel.activity;

import android.view.View;

class NewServerClickListener implements View.OnClickListener {
	final AddServerFragment fragment;
	
	NewServerClickListener(AddServerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showAccount(null);
		((HomeScreenSlideActivity)fragment.getActivity()).selectPage(0, null);
	}
}
