/*
 * On a message, cancels each DeleteTask in the fragment's runningTasks that is still running and
 * closes the delete progress dialog. It then scans the dialog's tracked steps and reloads the
 * current listing at most once.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.model.DialogState;

class ResultHandler extends Handler {
	
	final FileManagerListingFragment fragment;
	ResultHandler(FileManagerListingFragment fragment) {
		
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message message) {
		
		// Null slots are skipped, and tasks that are no longer running are left alone.
		for(int i = 0; i < fragment.runningTasks.size(); i++)
			if(fragment.runningTasks.get(i) != null && ((DeleteTask)fragment.runningTasks.get(i)).getStatus() == AsyncTask.Status.RUNNING)
				((DeleteTask)fragment.runningTasks.get(i)).cancel(true);
		
		fragment.deleteDialog.dismiss();
		
		for(int j = 0; j < fragment.deleteDialog.getTasks().size(); j++){
			
		DialogState dialogstate = (DialogState)fragment.deleteDialog.getTasks().get(j);
		
		
		// Reloads on the first tracked task whose getStatus() is 2; if there is none, the listing is
		// left as is.
		if(dialogstate.getStatus() != 2)
			continue;
		
		fragment.loadDirectory( fragment.dirPaths, fragment.dirNames);
		break;
		}
	
	

	}
	
}
