/*
 * Refresh icon handler: reruns loadCrtAndKey, which builds new tasks and refetches the certificate
 * and key into the form.
 */
package com.talvoza.cpanel.functions.ssl;

import android.view.View;

class InstallRefreshClickListener implements View.OnClickListener {
	final SslCrtInstallFragment fragment;

	InstallRefreshClickListener(SslCrtInstallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadCrtAndKey();
	}
}
