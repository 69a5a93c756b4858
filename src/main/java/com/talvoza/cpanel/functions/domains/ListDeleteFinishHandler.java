package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.model.DialogState;

/**
 * Cancels running delete tasks, dismisses the progress dialog and reloads subdomains if any task is in state 2.
 */
class ListDeleteFinishHandler extends Handler {

	final SubDomainListFragment fragment;


	ListDeleteFinishHandler(SubDomainListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		// cancel all running tasks and dismiss progress dialog
		for (int i = 0; i < fragment.pendingTasks.size(); i++) {

			// Null entries are skipped. Only tasks still RUNNING are cancelled, and interrupting
			// them is allowed.
			if (fragment.pendingTasks.get(i) != null && ((DeleteDomainTask) fragment.pendingTasks.get(i)).getStatus() == AsyncTask.Status.RUNNING) {
				((DeleteDomainTask) fragment.pendingTasks.get(i)).cancel(true);
			}
		}
		fragment.deleteDialog.dismiss();

		// One task in state 2 is enough to reload the list, and it reloads only once. The loop
		// stops at the first match.
		for (int i = 0; i < fragment.deleteDialog.getTasks().size(); i++) {
			if (((DialogState) fragment.deleteDialog.getTasks().get(i)).getStatus() == 2) {

				fragment.loadSubDomains();
				break;
			}
		}
	}
}
