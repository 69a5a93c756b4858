/*
 * Starts every prepared DeleteTask when the bulk-delete dialog signals it, giving task i the
 * request from entry i of deleteItems. Each row is marked as status 1 in both its DialogState and
 * the dialog. It also sets DashboardFragment.reloadNeeded.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

class MailingDeleteStartHandler extends Handler {
	final MailingListFragment fragment;

	MailingDeleteStartHandler(MailingListFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message message) {
		for (int i = 0; i < this.fragment.deleteTasks.size(); i++) {
			((DeleteTask) this.fragment.deleteTasks.get(i))
					.execute(new ServiceRequest[] { ((DialogState) this.fragment.deleteItems
							.get(i)).getRequest() });
			((DialogState) this.fragment.deleteItems.get(i)).setStatus(1);
			this.fragment.deleteDialog.updateTask(i, 1, null);
		}
		DashboardFragment.reloadNeeded = true;
	}
}
