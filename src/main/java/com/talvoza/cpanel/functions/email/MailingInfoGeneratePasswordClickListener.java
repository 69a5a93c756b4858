/*
 * Forwards clicks on the generate-password button to the fragment, which fills the password field
 * with a generated value.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class MailingInfoGeneratePasswordClickListener implements View.OnClickListener {
	
	final MailingInfoFragment fragment;
	
	MailingInfoGeneratePasswordClickListener(MailingInfoFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.generatePassword(v);
		
	}

}
