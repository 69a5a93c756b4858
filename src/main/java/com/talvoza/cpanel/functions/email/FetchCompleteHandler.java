package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

class FetchCompleteHandler extends Handler {

	FetchCompleteHandler(ArchiveConfigFragment parent) {
		super();
		this.owner = parent;
	}

	final ArchiveConfigFragment owner;

	@Override
	public void handleMessage(Message msg) {

		// Stops fetches still running so none of them report into the dialog after it closes.
		for (int i = 0; i < owner.fetchTasks.size(); i++) {
			if (owner.fetchTasks.get(i) != null && ((ArchiveConfigTask) owner.fetchTasks.get(i)).getStatus() == AsyncTask.Status.RUNNING) {
				((ArchiveConfigTask) owner.fetchTasks.get(i)).cancel(true);
			}
		}
		owner.taskDialog.dismiss();
		// cancelHandler gets message 0 only when the dialog reports no failed tasks.
		if (owner.taskDialog.hasNoFailedTasks()) {
			owner.cancelHandler.sendEmptyMessage(0);
		}

	}

}
