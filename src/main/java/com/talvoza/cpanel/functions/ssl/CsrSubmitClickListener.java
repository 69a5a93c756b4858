/*
 * Submit handler for the CSR form. It checks fields in a fixed order: email empty, email format,
 * city, state, company, then division. The first failure sets an error on that field, focuses it
 * and stops, so only one error shows per tap. Only when every check passes does it call submitCsr.
 */
package com.talvoza.cpanel.functions.ssl;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.talvoza.cpanel.R;

class CsrSubmitClickListener implements View.OnClickListener {
	private final CreateCsrFragment fragment;
	CsrSubmitClickListener(CreateCsrFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View arg0) {
		// Emptiness is tested on trimmed text, so a field of only spaces counts as empty.
		if (TextUtils
				.isEmpty(fragment.emailInput.getText().toString().trim())) {
			fragment.emailInput
					.setError(fragment.getActivity().getString(
							R.string.email_cannot_be_empty));
			fragment.focusView(fragment.emailInput);
		} else if (!Patterns.EMAIL_ADDRESS.matcher(
				fragment.emailInput.getText().toString()).matches()) {
			fragment.emailInput.setError(fragment.getActivity()
					.getString(R.string.invalid_email_address));
			fragment.focusView(fragment.emailInput);
		} else if (TextUtils.isEmpty(fragment.cityInput.getText()
				.toString().trim())) {
			fragment.cityInput.setError(fragment.getActivity().getString(
					R.string.city_cannot_be_empty));
			fragment.focusView(fragment.cityInput);
		} else if (TextUtils.isEmpty(fragment.stateInput.getText()
				.toString().trim())) {
			fragment.stateInput.setError(fragment.getActivity().getString(
					R.string.states_cannot_be_empty));
			fragment.focusView(fragment.stateInput);
		} else if (TextUtils.isEmpty(fragment.companyInput.getText()
				.toString().trim())) {
			fragment.companyInput.setError(fragment.getActivity()
					.getString(R.string.company_cannot_be_empty));
			fragment.focusView(fragment.companyInput);
		} else if (TextUtils.isEmpty(fragment.divisionInput.getText()
				.toString().trim())) {
			fragment.divisionInput
					.setError(fragment.getActivity().getString(
							R.string.company_division_cannot_be_empty));
			fragment.focusView(fragment.divisionInput);
		} else {
			// Host, country and password are not validated; submitCsr sends them as they are.
			fragment.submitCsr();
		}
	}
}
