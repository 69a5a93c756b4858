package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;

class ExecuteDeleteHandler extends Handler {

	final AutoResponderListFragment owner;

	ExecuteDeleteHandler(AutoResponderListFragment fragment) {
		this.owner=fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		for (int i = 0; i < owner.deleteTasks.size(); i++) {
			// Each task runs once with the request at the same index; default AsyncTask execution
			// runs them one after another.
			owner.deleteTasks.get(i).execute(
					owner.deleteItems.get(i).getRequest());
			owner.deleteItems.get(i).setStatus(1);
			owner.deleteDialog.updateTask(i, 1, null);
		}

		// Set as soon as the deletes start, before any result is known.
		DashboardFragment.reloadNeeded = true;
	}
}
