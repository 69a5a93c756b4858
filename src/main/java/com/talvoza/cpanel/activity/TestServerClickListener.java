/*
 * Button handler that passes the clicked view to the add-server fragment's checkAndSaveServer.
 */
package com.talvoza.cpanel.activity;

import android.view.View;

class TestServerClickListener implements View.OnClickListener {
	final AddServerFragment fragment;
	
	TestServerClickListener(AddServerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.checkAndSaveServer(v);
	}
}
