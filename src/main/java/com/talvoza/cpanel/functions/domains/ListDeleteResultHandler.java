package com.talvoza.cpanel.functions.domains;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.functions.DashboardFragment;

/**
 * Handles result of delete subdomain request, disposes of progress dialog, displays message, loads
 * updated subdomains.
 */
class ListDeleteResultHandler extends Handler {

	final SubDomainListFragment fragment;

	ListDeleteResultHandler(SubDomainListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		// Dismissed for every message code; only code 0 does more.
		fragment.progressDialog.dismiss();

		switch (msg.what) {

			case 0:

				Toast.makeText(fragment.context, fragment.resultMessage, Toast.LENGTH_LONG).show();

				// Reloads so that the deleted entry leaves the list. This also clears the filter
				// and the selection.
				fragment.loadSubDomains();

				// Sets the static dashboard flag after a successful delete.
				DashboardFragment.reloadNeeded = true;

				break;
		}

	}
}
