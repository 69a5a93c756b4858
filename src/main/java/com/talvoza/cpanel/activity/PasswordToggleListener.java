/*
 * Checkbox listener for the password field. While checked the password is shown as plain text, and
 * while unchecked it is masked with a PasswordTransformationMethod.
 */
package com.talvoza.cpanel.activity;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
	final AddServerFragment fragment;
	
	PasswordToggleListener(AddServerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked)
			fragment.passwordField.setTransformationMethod(new PasswordTransformationMethod());
        else
        	fragment.passwordField.setTransformationMethod(null);
		// setSelection puts the cursor after the last character once the display mode has changed.
		fragment.passwordField.setSelection(fragment.passwordField.getText().length());
	}
}
