/*
 * A dialog button handler whose click does nothing, so choosing it builds and starts no delete
 * request.
 */
package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

class AddonCancelClickListener implements android.content.DialogInterface.OnClickListener {

	final AddonDomainListFragment owner;
	
	AddonCancelClickListener(AddonDomainListFragment o) {
		this.owner = o;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// cancel do nothing
	}

}
