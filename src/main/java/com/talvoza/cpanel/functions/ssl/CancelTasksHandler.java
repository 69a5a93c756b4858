/*
 * On any message, cancels with interruption each fetch task in the fragment's list that is still
 * running, skipping null, pending or finished ones, then dismisses the loading dialog.
 */
package com.talvoza.cpanel.functions.ssl;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

class CancelTasksHandler extends Handler {
	final SslCrtInstallFragment fragment;

	CancelTasksHandler(SslCrtInstallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		for(int i = 0; i < fragment.tasks.size(); i++){
			if(fragment.tasks.get(i) != null){
				if(fragment.tasks.get(i).getStatus() == AsyncTask.Status.RUNNING){
					fragment.tasks.get(i).cancel(true);
				}
			}
		}
		fragment.loadingDialog.dismiss();
	}
}
