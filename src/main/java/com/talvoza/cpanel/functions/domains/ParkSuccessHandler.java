/*
 * Reacts to a successful park posted as message 0. It closes the progress dialog, offers "Close"
 * to pop back or "Add More!!" to clear the form, and sets fragment.needsRefresh and the dashboard
 * reload flag.
 */
package com.talvoza.cpanel.functions.domains;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;

class ParkSuccessHandler extends Handler {
	final ParkDomainFragment fragment;

	ParkSuccessHandler(ParkDomainFragment parkDomainFragment) {
		fragment = parkDomainFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dismiss runs before the switch, so it happens for any message code.
		fragment.progressDialog.dismiss();
		switch (msg.what) {
		case 0:
			AlertDialog.Builder builder_input = new AlertDialog.Builder(fragment.context);
			builder_input.setMessage("" + "The parked domain has been successfully created.");
			builder_input.setNegativeButton("Close", new PopBackClickListener(this));
			builder_input.setPositiveButton("Add More!!", new AddMoreClickListener(this));
			builder_input.create().show();
			fragment.needsRefresh = true;
			DashboardFragment.reloadNeeded = true;
			break;
		}
	}
}
