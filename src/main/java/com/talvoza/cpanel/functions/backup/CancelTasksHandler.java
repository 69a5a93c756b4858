/*
 * On any message, stops every BackupGenerateTask that is still running, closes the task dialog and
 * pops the back stack, which leaves the generate-backup screen.
 */
package com.talvoza.cpanel.functions.backup;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

class CancelTasksHandler extends Handler {
	final GenerateBackupFragment fragment;

	CancelTasksHandler(GenerateBackupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Tasks that are waiting or already finished are left untouched; cancel(true) may also
		// interrupt a running task's thread.
		for (int i = 0; i < fragment.runningTasks.size(); i++) {
			if ((BackupGenerateTask) fragment.runningTasks
					.get(i) != null
					&& ((BackupGenerateTask) fragment.runningTasks
							.get(i)).getStatus() == AsyncTask.Status.RUNNING) {
				((BackupGenerateTask) fragment.runningTasks
						.get(i)).cancel(true);
			}
		}

		fragment.taskDialog.dismiss();
		fragment.getFragmentManager().popBackStack();
	}
}
