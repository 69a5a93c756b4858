/*
 * Handles "Close" in the park success dialog by popping the top entry off the fragment back stack.
 */
package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

class PopBackClickListener implements DialogInterface.OnClickListener {
	final ParkSuccessHandler handler;

	PopBackClickListener(ParkSuccessHandler parkSuccessHandler) {
		handler = parkSuccessHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.fragment.getFragmentManager().popBackStack();
	}
}
