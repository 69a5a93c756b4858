/*
 * Show-password checkbox handler for the CSR form. Unchecked masks the password field with a
 * PasswordTransformationMethod; checked removes the transformation so the text shows plainly.
 */
package com.talvoza.cpanel.functions.ssl;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	
	private final CreateCsrFragment fragment;

	PasswordVisibilityListener(CreateCsrFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		
		if (isChecked == false) {
			fragment.passwordInput
					.setTransformationMethod(new PasswordTransformationMethod());
		} else {
			fragment.passwordInput.setTransformationMethod(null);
		}
		// Places the cursor after the last character so typing continues at the end after the
		// display mode changes.
		fragment.passwordInput.setSelection(fragment.passwordInput
				.getText().length());
	}

}
