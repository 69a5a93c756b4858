/*
 * Submit handler for the install screen: a blank certificate field gets an error and focus,
 * otherwise installCertificate runs; the key and CA bundle are not checked.
 */
package com.talvoza.cpanel.functions.ssl;

import android.text.TextUtils;
import android.view.View;

import com.talvoza.cpanel.R;

class InstallSubmitClickListener implements View.OnClickListener {
	final SslCrtInstallFragment fragment;

	InstallSubmitClickListener(SslCrtInstallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if(TextUtils.isEmpty(fragment.crtInput.getText().toString().trim())){
			fragment.crtInput.setError(fragment.getActivity().getString(R.string.certificate_data_cannot_be_empty));
			fragment.focusView(fragment.crtInput);
		}else{
			fragment.installCertificate();
		}
	}
}
