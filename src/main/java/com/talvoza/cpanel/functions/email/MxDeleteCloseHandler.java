package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.model.DialogState;

/**
 * Runs when the delete progress dialog finishes. Entries in deleteTasks may be null.
 */
class MxDeleteCloseHandler extends Handler {

	final MxListingFragment parent;
	
	MxDeleteCloseHandler(MxListingFragment parent){
		this.parent=parent;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Cancels any delete still running before the dialog is dismissed.
		for(int i=0;i<parent.deleteTasks.size();i++){
			if(parent.deleteTasks.get(i)!=null&&((DeleteMxTask) parent.deleteTasks.get(i)).getStatus()==AsyncTask.Status.RUNNING){
				((DeleteMxTask) parent.deleteTasks.get(i)).cancel(true);
			}
		}
		parent.deleteDialog.dismiss();
		// reload the listing if at least one entry was deleted
		for(int i=0;i<parent.deleteDialog.getTasks().size();i++){
			if(((DialogState) parent.deleteDialog.getTasks().get(i)).getStatus()==2){
				parent.load();
				break;
			}
		}		
	}
	
}
