/*
 * No-button handler for the list screen's delete confirmation.
 */
package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

/**
 * Performs nothing - used to cancel delete subdomain request.
 */
class DeleteDialogCancelListener implements DialogInterface.OnClickListener {

	final SubDomainListFragment fragment;

	DeleteDialogCancelListener(SubDomainListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * AlertDialog closes itself after a button click, so no code is needed here.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
