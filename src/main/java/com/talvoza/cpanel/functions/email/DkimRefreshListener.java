/*
 * Refresh-icon click handler that reruns DkimInfoFragment.loadStatus, restarting both DKIM checks.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class DkimRefreshListener implements View.OnClickListener{
	final DkimInfoFragment fragment;
	DkimRefreshListener(DkimInfoFragment fragment) {
		super(); 
	    this.fragment=fragment;  
	}
	@Override
	public void onClick(View v) {
		fragment.loadStatus();
	}

}
