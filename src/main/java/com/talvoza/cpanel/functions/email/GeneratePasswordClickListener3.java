package com.talvoza.cpanel.functions.email;

import android.view.View;

class GeneratePasswordClickListener3 implements View.OnClickListener {
	
	final MailingInfoFragment fragment;
	
	GeneratePasswordClickListener3(MailingInfoFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Fills the password field with a generated value; nothing is sent.
		fragment.generatePassword(v);
		
	}

}
