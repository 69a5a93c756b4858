package com.talvoza.cpanel.functions.ftp;

import android.view.View;

/**
 * An OnClickListener that fills in a generated password
 */
class GeneratePasswordClickListener implements
		View.OnClickListener {
	
	final FtpAccountDetailFragment fragment;
	
	GeneratePasswordClickListener(FtpAccountDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// The view is passed through, but generatePassword does not use it.
		fragment.generatePassword(v);		
	}
}
