/*
 * Stops the DKIM status checks when DkimInfoFragment's task dialog sends a message here. Each task
 * in fragment.tasks that is still RUNNING gets cancel(true), and the dialog is then dismissed.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.Vector;

class DkimCancelHandler extends Handler {
	final DkimInfoFragment fragment;
	DkimCancelHandler(DkimInfoFragment fragment) {
		super(); 
	    this.fragment=fragment;   
	}
	@SuppressWarnings("unchecked")
	@Override
    public void handleMessage(Message msg) {
		for(int i=0;i<((Vector<Object>)fragment.tasks).size();i++){
			// Null entries and tasks that are pending or finished are skipped.
			if (((Vector<Object>)fragment.tasks).get(i) != null && ((DkimStatusTask)((Vector<Object>)fragment.tasks).get(i)).getStatus() == AsyncTask.Status.RUNNING) 
				((DkimStatusTask)((Vector<Object>)fragment.tasks).get(i)).cancel(true);
		}
		fragment.taskDialog.dismiss();
    }
}
