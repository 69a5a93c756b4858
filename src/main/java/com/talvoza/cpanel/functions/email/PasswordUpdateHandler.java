/*
 * Completes a successful password change on the main thread. Any message dismisses the progress
 * dialog. What 0 also clears the field, unchecks show-password so the field is masked again, and
 * toasts the message.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PasswordUpdateHandler extends Handler{

	final MailingInfoFragment fragment;
	
	PasswordUpdateHandler(MailingInfoFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		fragment.progressDialog.dismiss();
		switch (msg.what) {
			case 0  ://success
				fragment.passwordField.setText("");
				fragment.showPasswordBox.setChecked(false);
				Toast.makeText(fragment.context, fragment.message, Toast.LENGTH_LONG).show();
				break;
		
		}			
	}
}
