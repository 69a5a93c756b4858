package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.model.DialogState;

/**
 * Runs when the delete progress dialog finishes. Entries in tempList may be null.
 */
class MxDeleteResultHandler extends Handler {

	final MxListingFragment parent;
	
	MxDeleteResultHandler(MxListingFragment parent){
		this.parent=parent;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Cancels any delete still running before the dialog is dismissed.
		for(int i=0;i<parent.tempList.size();i++){
			if(parent.tempList.get(i)!=null&&((DeleteMxTask) parent.tempList.get(i)).getStatus()==AsyncTask.Status.RUNNING){
				((DeleteMxTask) parent.tempList.get(i)).cancel(true);
			}
		}
		parent.domains.dismiss();
		// reload the listing if at least one entry was deleted
		for(int i=0;i<parent.domains.getTasks().size();i++){
			if(((DialogState) parent.domains.getTasks().get(i)).getTop()==2){
				parent.load();
				break;
			}
		}		
	}
	
}
