/*
 * Launches every prepared UnparkTask with the request at the same index in deleteItems and marks
 * each item running, both in its DialogState and in the dialog. It also flags the dashboard for a
 * reload.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;
import com.talvoza.cpanel.model.DialogState;

class ParkDeleteStartHandler extends Handler {
	final ParkDomainListFragment fragment;

	ParkDeleteStartHandler(ParkDomainListFragment parkDomainListFragment) {
		fragment = parkDomainListFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		for (int i = 0; i < fragment.deleteTasks.size(); i++) {
			((UnparkTask) fragment.deleteTasks.get(i)).execute(((DialogState) fragment.deleteItems.get(i)).getRequest());
			((DialogState) fragment.deleteItems.get(i)).setStatus(fragment.statusRunning);
			fragment.deleteDialog.updateTask(i, fragment.statusRunning, null);
		}
		DashboardFragment.reloadNeeded = true;
	}
}
