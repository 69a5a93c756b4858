/*
 * Handles the message from the bulk-delete TaskProgressDialog, which receives this handler. It
 * cancels every DeleteTask that is still running and closes the dialog, then reloads the lists if
 * any row has status 2.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.model.DialogState;

class DeleteProgressHandler extends Handler {
	final MailingListFragment fragment;

	DeleteProgressHandler(MailingListFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message message) {
		int i = 0;
		for (int j = 0; j < this.fragment.deleteTasks.size(); j++) {
			if (this.fragment.deleteTasks.get(j) != null
					&& ((DeleteTask) this.fragment.deleteTasks
							.get(j)).getStatus() == AsyncTask.Status.RUNNING) {
				((DeleteTask) this.fragment.deleteTasks.get(j))
						.cancel(true);
			}
		}
		this.fragment.deleteDialog.dismiss();
		// DeleteTask reports a successful deletion as status 2, so one success is enough to
		// reload; if no row succeeded, the list is left as shown.
		while (i < this.fragment.deleteDialog.getTasks().size()) {
			if (((DialogState) this.fragment.deleteDialog
					.getTasks().get(i)).getStatus() == 2) {
				this.fragment.loadAccounts();
				return;
			}
			i++;
		}
	}
}
