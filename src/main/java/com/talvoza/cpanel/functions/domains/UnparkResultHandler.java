/*
 * Finishes a single unpark posted as message 0: it toasts fragment.lastMessage, reloads the list,
 * and flags the dashboard to reload.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.functions.DashboardFragment;

class UnparkResultHandler extends Handler {
	final ParkDomainListFragment fragment;

	UnparkResultHandler(ParkDomainListFragment parkDomainListFragment) {
		fragment = parkDomainListFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress dialog is dismissed for any message code, before the switch.
		fragment.progressDialog.dismiss();
		switch (msg.what) {
		case 0:
			Toast.makeText(fragment.context, fragment.lastMessage, Toast.LENGTH_LONG).show();
			fragment.loadDomains();
			DashboardFragment.reloadNeeded = true;
			break;
		}
	}
}
