/*
 * Ends a bulk delete. It cancels any UnparkTask that is still running, closes the delete dialog,
 * and reloads the list if at least one item reached statusDone.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.model.DialogState;

class DeleteFinishedHandler extends Handler {
	final ParkDomainListFragment fragment;

	DeleteFinishedHandler(ParkDomainListFragment parkDomainListFragment) {
		fragment = parkDomainListFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		for (int i = 0; i < fragment.deleteTasks.size(); i++) {
			// Vector entries are cast to UnparkTask, which is the only type
			// ParkDeleteSelectedClickListener adds to deleteTasks.
			if (fragment.deleteTasks.get(i) != null && ((UnparkTask) fragment.deleteTasks.get(i)).getStatus() == AsyncTask.Status.RUNNING) {
				((UnparkTask) fragment.deleteTasks.get(i)).cancel(true);
			}
		}
		fragment.deleteDialog.dismiss();
		for (int k = 0; k < fragment.deleteDialog.getTasks().size(); k++) {
			// One finished item is enough to reload. If every item failed, the list stays as it
			// is.
			if (((DialogState) fragment.deleteDialog.getTasks().get(k)).getStatus() == fragment.statusDone) {
				fragment.loadDomains();
				break;
			}
		}
	}
}
