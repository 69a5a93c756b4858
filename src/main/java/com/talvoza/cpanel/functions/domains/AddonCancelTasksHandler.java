package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.model.DialogState;

class AddonCancelTasksHandler extends Handler {

	final AddonDomainListFragment owner;
	
	AddonCancelTasksHandler(AddonDomainListFragment o) {
		this.owner = o;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Only running tasks are cancelled; null or already finished entries are skipped.
		for (int i = 0; i < owner.selectedTasks.size(); i++) {
			if((owner.selectedTasks.get(i) != null) && (owner.selectedTasks.get(i).getStatus() == AsyncTask.Status.RUNNING))
				owner.selectedTasks.get(i).cancel(true);
		}
		owner.actionDialog.dismiss();
		// reload only if some task reached status 2
		boolean reload = false;
		// An entry at status 2 means the list may have changed; if none reached 2, no reload is done.
		for (int i = 0; i < owner.actionDialog.getTasks().size(); i++) {
			if(((DialogState) owner.actionDialog.getTasks().get(i)).getStatus()==2) {
				reload=true;
				break;
			}
		}
		if(reload)
			owner.loadAddonDomains();
	}

}
