/*
 * Closes the batch delete dialog. It cancels any delete task still running, dismisses the dialog
 * and reloads the account list once if any entry ended with status 2.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.model.DialogState;

class DeleteFinishedHandler extends Handler {

	DeleteFinishedHandler(EmailAccountListFragment parent) {
		super();
		this.owner = parent;
	}

	final EmailAccountListFragment owner;

	@Override
	public void handleMessage(Message msg) {

		for (int i = 0; i < owner.deleteTasks.size(); i++) {
			// A task cancelled with true has its background thread interrupted, and onPostExecute
			// does not run for it, so its entry keeps its last status.
			if (owner.deleteTasks.get(i) != null
					&& ((DeleteAccountTask) owner.deleteTasks.get(i)).getStatus() == AsyncTask.Status.RUNNING) {
				((DeleteAccountTask) owner.deleteTasks.get(i)).cancel(true);
			}
		}
		owner.deleteDialog.dismiss();
		// reload the list if at least one deletion succeeded
		for (int i = 0; i < owner.deleteDialog.getTasks().size(); i++) {
			if (((DialogState) owner.deleteDialog.getTasks().get(i)).getStatus() == 2) {
				owner.loadAccounts();
				// One reload covers every successful deletion, so the loop stops at the first one.
				break;
			}
		}

	}

}
