package com.talvoza.cpanel.functions.filemanager;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.model.DialogState;

/**
 * Cancels delete tasks that are still running, closes the progress dialog and reloads the listing
 * at most once if any entry's status is 2.
 */
class DeleteProgressHandler extends Handler {
	final FileManagerSearchFragment manager;

	DeleteProgressHandler(FileManagerSearchFragment manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		for (int i = 0; i < manager.deleteTasks.size(); i++) {
			// Entries may be null, and only tasks in the RUNNING state are cancelled.
			if (manager.deleteTasks.get(i) != null
					&& manager.deleteTasks.get(i).getStatus() == AsyncTask.Status.RUNNING)
				manager.deleteTasks.get(i).cancel(true);
		}

		manager.deleteDialog.dismiss();

		for (int i = 0; i < manager.deleteDialog.getTasks().size(); i++) {
			if (((DialogState) manager.deleteDialog.getTasks().get(i)).getStatus() == 2) {
				manager.loadListing(manager.dirPaths, manager.dirNames);
				break;
			}
		}
	}
}
