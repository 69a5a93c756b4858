package com.talvoza.cpanel.functions.ssl;

import android.view.View;

/**
 * Fetches certificate and key again; a successful fetch overwrites what is in those fields.
 */
class RefreshClickListener implements View.OnClickListener {
	final SslCrtInstallFragment fragment;

	RefreshClickListener(SslCrtInstallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadCrtAndKey();
	}
}
