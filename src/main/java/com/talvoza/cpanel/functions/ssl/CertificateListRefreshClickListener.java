/*
 * Refresh icon handler that reruns loadAccounts, which clears the filter, shows the loading page
 * and refetches.
 */
package com.talvoza.cpanel.functions.ssl;

import android.view.View;

class CertificateListRefreshClickListener implements View.OnClickListener {

	private final CertificateListFragment fragment;

	CertificateListRefreshClickListener(CertificateListFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		fragment.loadAccounts();
	}

}
