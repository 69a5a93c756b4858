/*
 * Closes the progress dialog for any message. Message 0 comes from LoadListTask after a single
 * delete succeeds: it shows the stored result text as a long toast, reloads the lists and sets
 * DashboardFragment.reloadNeeded.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.functions.DashboardFragment;

class MailingDeleteResultHandler extends Handler {
	final MailingListFragment fragment;

	MailingDeleteResultHandler(MailingListFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message message) {
		this.fragment.progressDialog.dismiss();
		switch (message.what) {
		case 0:
			Toast.makeText(this.fragment.context, this.fragment.resultMessage, Toast.LENGTH_LONG)
					.show();
			this.fragment.loadAccounts();
			DashboardFragment.reloadNeeded = true;
		default:
			return;
		}
	}
}
