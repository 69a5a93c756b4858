/*
 * Handles the close message from the batch delete progress dialog: it cancels any delete task
 * still running, dismisses the dialog, then reloads the responder list once if any task ended with
 * status 2.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.model.DialogState;

class DeleteCompleteHandler extends Handler {

	final AutoResponderListFragment owner;

	DeleteCompleteHandler(AutoResponderListFragment fragment) {
		this.owner=fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		for (int i = 0; i < owner.deleteTasks.size(); i++) {
			DeleteResponderTask task = owner.deleteTasks.get(i);
			if (task != null
					&& task.getStatus() == AsyncTask.Status.RUNNING) {
				task.cancel(true);
			}
		}

		owner.deleteDialog.dismiss();
		
		// reload the list if at least one deletion succeeded
		for (int i = 0; i < owner.deleteDialog.getTasks().size(); i++) {
			if (((DialogState) owner.deleteDialog.getTasks().get(i)).getStatus() == 2) {
				owner.loadList();
				// One reload covers every success, so the scan stops at the first status 2 it
				// finds.
				break;
			}
		}
	}
}
