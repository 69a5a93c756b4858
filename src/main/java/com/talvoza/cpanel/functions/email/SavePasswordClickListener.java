/*
 * Checks the new password before updatePassword is called. An empty field is ignored without
 * feedback, fewer than 8 characters shows a toast, and 8 or more sends the request. For example,
 * "abc1234" (7) is rejected and "abc12345" (8) is accepted.
 */
package com.talvoza.cpanel.functions.email;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talvoza.cpanel.R;

class SavePasswordClickListener implements View.OnClickListener{

	final MailingInfoFragment fragment;
	
	SavePasswordClickListener(MailingInfoFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
		if(!TextUtils.isEmpty(fragment.passwordField.getText())){
			if(fragment.passwordField.getText().toString().length()>=8){	
				fragment.updatePassword();
			}else{
				Toast.makeText(fragment.context, R.string.password_length_should_be_minimum_8, Toast.LENGTH_LONG).show();
			}
		}		
	}

}
