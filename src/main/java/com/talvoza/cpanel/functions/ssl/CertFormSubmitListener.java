/*
 * Click handler for the certificate-creation form of CertificateCreateFragment: email, city,
 * state, company and division are checked in that order before generateCertificate is called.
 */
package com.talvoza.cpanel.functions.ssl;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.talvoza.cpanel.R;

/**
 * Checks the fields in a fixed order and stops at the first failure, which gets the error text and
 * focus. generateCertificate runs only when every check passes.
 */
class CertFormSubmitListener implements View.OnClickListener {
	final CertificateCreateFragment fragment;

	CertFormSubmitListener(CertificateCreateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		// Blank means empty after trimming, so a field holding only spaces fails here.
		if(TextUtils.isEmpty(fragment.emailField.getText().toString().trim())){
			fragment.emailField.setError(fragment.getActivity().getString(R.string.email_cannot_be_empty));
			fragment.requestFocusOn(fragment.emailField);
		} else if(!Patterns.EMAIL_ADDRESS.matcher(fragment.emailField.getText().toString()).matches()){
			fragment.emailField.setError(fragment.getActivity().getString(R.string.invalid_email_address));
			fragment.requestFocusOn(fragment.emailField);
		} else if(TextUtils.isEmpty(fragment.cityField.getText().toString().trim())){
			fragment.cityField.setError(fragment.getActivity().getString(R.string.city_cannot_be_empty));
			fragment.requestFocusOn(fragment.cityField);
		} else if(TextUtils.isEmpty(fragment.stateField.getText().toString().trim())){
			fragment.stateField.setError(fragment.getActivity().getString(R.string.states_cannot_be_empty));
			fragment.requestFocusOn(fragment.stateField);
		} else if(TextUtils.isEmpty(fragment.companyField.getText().toString().trim())){
			fragment.companyField.setError(fragment.getActivity().getString(R.string.company_cannot_be_empty));
			fragment.requestFocusOn(fragment.companyField);
		} else if(TextUtils.isEmpty(fragment.divisionField.getText().toString().trim())){
			fragment.divisionField.setError(fragment.getActivity().getString(R.string.company_division_cannot_be_empty));
			fragment.requestFocusOn(fragment.divisionField);
		}else {
			// Reached only when all five fields have passed.
			fragment.generateCertificate();
		}
	}
}
