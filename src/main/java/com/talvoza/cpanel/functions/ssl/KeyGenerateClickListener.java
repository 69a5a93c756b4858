/*
 * Submit handler for key generation that calls generateKey only for a non-blank domain matching
 * Patterns.DOMAIN_NAME; otherwise the domain field gets the error text and focus.
 */
package com.talvoza.cpanel.functions.ssl;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.talvoza.cpanel.R;

class KeyGenerateClickListener implements View.OnClickListener {
	final KeyGenerateFragment fragment;

	KeyGenerateClickListener(KeyGenerateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if(TextUtils.isEmpty(fragment.domainInput.getText().toString().trim())){
			fragment.domainInput.setError(fragment.getActivity().getString(R.string.domain_cannot_be_empty));
			fragment.focusView(fragment.domainInput);
		} else if(!Patterns.DOMAIN_NAME.matcher(fragment.domainInput.getText().toString()).matches()){
			fragment.domainInput.setError(fragment.getActivity().getString(R.string.invalid_domain_name));
			fragment.focusView(fragment.domainInput);
		}else{
			fragment.generateKey();
		}
	}
}
