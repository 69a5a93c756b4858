/*
 * Refresh icon handler that reruns loadCertificate to fetch the certificate text again.
 */
package com.talvoza.cpanel.functions.ssl;

import android.view.View;

class CertificateRefreshListener implements View.OnClickListener {
	private final CertificateDetailFragment fragment;
	CertificateRefreshListener(CertificateDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.loadCertificate();
	}

}
