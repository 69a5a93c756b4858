/*
 * Starts the batch deletion when the progress dialog signals start. Each prepared task is executed
 * with the request at the same index in deleteItems, and that entry is marked running (status 1)
 * both in its state and in the dialog.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;
import com.talvoza.cpanel.model.DialogState;

class AccountDeleteStartHandler extends Handler {

	AccountDeleteStartHandler(EmailAccountListFragment parent) {
		super();
		this.owner = parent;
	}

	final EmailAccountListFragment owner;

	@Override
	public void handleMessage(Message msg) {

		for (int i = 0; i < owner.deleteTasks.size(); i++) {
			((DeleteAccountTask) owner.deleteTasks.get(i)).execute(((DialogState) owner.deleteItems.get(i)).getRequest());
			((DialogState) owner.deleteItems.get(i)).setStatus(1);
			owner.deleteDialog.updateTask(i, 1, null);
		}
		// The dashboard is flagged for reload as soon as the tasks start, whatever their outcome.
		DashboardFragment.reloadNeeded = true;
	}

}
