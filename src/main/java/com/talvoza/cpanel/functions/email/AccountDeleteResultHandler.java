/*
 * Reacts to the result of a single-account delete. It always closes the progress dialog. For
 * message 0 it also shows the fragment's status message, reloads the account list and flags the
 * dashboard for reload.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.functions.DashboardFragment;

class AccountDeleteResultHandler extends Handler {
	AccountDeleteResultHandler(EmailAccountListFragment parent) {
		super();
		this.owner = parent;
	}

	final EmailAccountListFragment owner;

	@Override
	public void handleMessage(Message msg) {
		owner.progressDialog.dismiss();
		switch (msg.what) {
		case 0:
			Toast.makeText(owner.context, owner.statusMessage,
					Toast.LENGTH_LONG).show();
			owner.loadAccounts();
			DashboardFragment.reloadNeeded = true;
			break;

		// Any other code only closes the progress dialog.
		default:
			break;
		}

	}
}
