/*
 * Starts every prepared MX delete task once the progress dialog signals start, pairing task i with
 * deleteItems entry i. It also sets DashboardFragment.reloadNeeded before any result arrives.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;
import com.talvoza.cpanel.model.DialogState;

class MxExecuteDeleteHandler extends Handler{

	final MxListingFragment parent;
	
	MxExecuteDeleteHandler(MxListingFragment parent){
		this.parent=parent;
	}
	
	@Override
	public void handleMessage(Message msg) {

		// Starts each task with the matching deleteItems entry's request and marks it running as
		// state 1.
		for(int i=0;i<parent.deleteTasks.size();i++){	
			((DeleteMxTask) parent.deleteTasks.get(i)).execute(((DialogState) parent.deleteItems.get(i)).getRequest());
			((DialogState) parent.deleteItems.get(i)).setStatus(1);
			parent.deleteDialog.updateTask(i, 1, null);
		}
		DashboardFragment.reloadNeeded=true;	
		
	}
	
}
