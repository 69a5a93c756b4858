/*
 * Submit-button click handler that calls DkimInfoFragment.submit to install or uninstall DKIM
 * according to the checkbox.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class DkimSubmitListener implements View.OnClickListener{
	final DkimInfoFragment fragment;
	DkimSubmitListener(DkimInfoFragment fragment) {
		super(); 
	    this.fragment=fragment;  
	}
	@Override
	public void onClick(View v) {
		fragment.submit();
	}

}
