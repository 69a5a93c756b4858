package com.talvoza.cpanel.functions.filemanager;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;

/**
 * Starts every queued delete task on the thread that created this handler, whenever any message
 * arrives.
 */
class DeleteStartHandler
		extends Handler {

	final FileManagerListingFragment fileManager;

	DeleteStartHandler(FileManagerListingFragment fileManager) {
		super();
		this.fileManager = fileManager;
	}

	@Override
	public void handleMessage(final Message msg) {
		int count = fileManager.runningTasks.size();
		// execute tasks
		for (int n = 0; n < count; n++) {
			// runningTasks and deleteSteps are paired by index n, so both lists must keep the same
			// length and order.
			DeleteTask task = fileManager.runningTasks.get(n);
			task.execute(fileManager.deleteSteps.get(n).getRequest());

			// notify
			fileManager.deleteSteps.get(n).setStatus(1);
			fileManager.deleteDialog.updateTask(n, 1, null);
		}

		// flag a reload once all tasks are started
		DashboardFragment.reloadNeeded = true;
	}
}
