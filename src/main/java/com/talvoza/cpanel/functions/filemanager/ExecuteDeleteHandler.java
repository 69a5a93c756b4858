package com.talvoza.cpanel.functions.filemanager;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;

/**
 * Starts every queued delete task with its own request.
 */
class ExecuteDeleteHandler extends Handler {
	final FileManagerSearchFragment manager;

	ExecuteDeleteHandler(FileManagerSearchFragment manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		// deleteTasks and deleteSteps must have the same length and order.
		for (int i = 0; i < manager.deleteTasks.size(); i++) {
			manager.deleteTasks.get(i).execute(
					manager.deleteSteps.get(i).getRequest());
			// Status moves from 0 to 1 once the task has started.
			manager.deleteSteps.get(i).setStatus(1);
			manager.deleteDialog.updateTask(i, 1, null);
		}

		// The dashboard's reload flag is set as soon as the deletes start.
		DashboardFragment.reloadNeeded = true;
	}
}
