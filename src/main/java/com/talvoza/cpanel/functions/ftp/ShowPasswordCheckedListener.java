/*
 * Toggles whether the password field masks its text. Checking the box shows plain text by removing
 * the transformation; unchecking it masks the text again.
 */
package com.talvoza.cpanel.functions.ftp;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * An OnCheckedChangeListener that affects the hiding and showing of passwords
 */
class ShowPasswordCheckedListener implements
		CompoundButton.OnCheckedChangeListener {
	
	final FtpAccountDetailFragment fragment;
	
	ShowPasswordCheckedListener(FtpAccountDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (!isChecked) {
			fragment.passwordEdit
					.setTransformationMethod(new PasswordTransformationMethod());
		} else {
			fragment.passwordEdit.setTransformationMethod(null);
		}
		// Changing the transformation method can move the cursor, so it is put back after the last
		// character.
		fragment.passwordEdit.setSelection(fragment.passwordEdit.getText().length());
	}
}
