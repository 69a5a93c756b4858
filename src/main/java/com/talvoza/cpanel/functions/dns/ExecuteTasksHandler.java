package com.talvoza.cpanel.functions.dns;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;
import com.talvoza.cpanel.util.ServiceRequest;

/**
 * Starts each pending task with the request from the cached zone at the same index, so
 * deleteTasks and deleteSteps must match in length and order. Each item is marked 1 as it starts.
 */
class ExecuteTasksHandler extends Handler {
    final DnsZoneListFragment owner;

    ExecuteTasksHandler(DnsZoneListFragment owner) {
        this.owner = owner;
    }

    public void handleMessage(Message message) {
        int i = 0;

        while (true) {
            if (i < owner.deleteTasks.size()) {
                owner.deleteTasks.get(i).execute(
                        new ServiceRequest[]{owner.deleteSteps.get(i).getRequest()}
                );
                (owner.deleteSteps.get(i)).setStatus(1);
                owner.deleteDialog.updateTask(i, 1, null);
                i += 1;
            } else {
                break;
            }
        }
        DashboardFragment.reloadNeeded = true;
    }
}
