/*
 * Launches every queued bulk-delete task and marks each as running, both in its request state and
 * in the progress dialog.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

/**
 * Starts all pending tasks.
 */
class ListStartTasksHandler extends Handler {

	final SubDomainListFragment fragment;

	ListStartTasksHandler(SubDomainListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		// pendingTasks and pendingRequests are parallel lists. Task i runs request i, so both
		// lists need the same length and order.
		for (int i = 0; i < fragment.pendingTasks.size(); i++) {

			((DeleteDomainTask) fragment.pendingTasks.get(i)).execute(new ServiceRequest[]{((DialogState) fragment.pendingRequests.get(i)).getRequest()});

			((DialogState) fragment.pendingRequests.get(i)).setStatus(1);

			fragment.deleteDialog.updateTask(i, 1, null);
		}

		DashboardFragment.reloadNeeded = true;

	}
}
