/*
 * Runs every queued task with the request of the step at the same index, sets that step and its
 * dialog row to status 1, then flags the dashboard for reload.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;
import com.talvoza.cpanel.util.ServiceRequest;

class ExecuteTasksHandler extends Handler {

	final AddonDomainListFragment owner;
	
	ExecuteTasksHandler(AddonDomainListFragment o) {
		this.owner = o;
	}
	
	@Override
	public void handleMessage(Message msg) {
		for (int i = 0; i < owner.selectedTasks.size(); i++) {
			// Index i of selectedTasks and of selectedItems must refer to the same step.
			owner.selectedTasks.get(i).execute(new ServiceRequest[]{owner.selectedItems.get(i).getRequest()});
			owner.selectedItems.get(i).setStatus(1);
			owner.actionDialog.updateTask(i, 1, null);
		}
		DashboardFragment.reloadNeeded=true;
	}

}
