/*
 * Handles the "Add More" button of the park success dialog by clearing the park form's input, so
 * another domain can be entered.
 */
package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

class AddMoreClickListener implements DialogInterface.OnClickListener {
	final ParkSuccessHandler handler;

	AddMoreClickListener(ParkSuccessHandler parkSuccessHandler) {
		handler = parkSuccessHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.fragment.clearInput();
	}
}
