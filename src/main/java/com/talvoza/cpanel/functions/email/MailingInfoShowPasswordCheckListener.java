/*
 * Toggles whether the password field masks its text. Unchecked applies a
 * PasswordTransformationMethod; checked removes the transformation to show plain text. The cursor
 * is then placed at the end of the current text.
 */
package com.talvoza.cpanel.functions.email;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class MailingInfoShowPasswordCheckListener implements CompoundButton.OnCheckedChangeListener{

	final MailingInfoFragment fragment;
	
	MailingInfoShowPasswordCheckListener(MailingInfoFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(!isChecked){
			fragment.passwordField.setTransformationMethod(new PasswordTransformationMethod());
		}else{
			fragment.passwordField.setTransformationMethod(null);
		}
		fragment.passwordField.setSelection(fragment.passwordField.getText().length());
		
	}
	
}
