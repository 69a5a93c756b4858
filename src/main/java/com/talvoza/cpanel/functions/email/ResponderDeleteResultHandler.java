package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.functions.DashboardFragment;

class ResponderDeleteResultHandler extends Handler {

	final AutoResponderListFragment owner;

	ResponderDeleteResultHandler(AutoResponderListFragment fragment) {
		this.owner=fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissed for any message; only what 0 shows resultMessage as a toast, reloads and flags
		// the dashboard.
		owner.loadingDialog.dismiss();
		switch (msg.what) {
		case 0:
			Toast.makeText(owner.context, owner.resultMessage,
					Toast.LENGTH_LONG).show();
			owner.loadList();
			DashboardFragment.reloadNeeded=true;
			break;
		}
	}
}
