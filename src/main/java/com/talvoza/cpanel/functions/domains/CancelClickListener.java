/*
 * Does nothing for the "No" button of the unpark confirmation, because AlertDialog closes itself
 * when a button is pressed.
 */
package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final ParkDomainListFragment fragment;

	CancelClickListener(ParkDomainListFragment parkDomainListFragment) {
		fragment = parkDomainListFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
