package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

/**
 * Cancel button: queues nothing and leaves owner state unchanged.
 */
class CancelClickListener2 implements android.content.DialogInterface.OnClickListener {

	final AddonDomainListFragment owner;
	
	CancelClickListener2(AddonDomainListFragment o) {
		this.owner = o;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// cancel do nothing
	}

}
