/*
 * On any message, starts every prepared deletion: task i is executed with the request stored in
 * step i, and step i is set and shown as status 1. DashboardFragment.reloadNeeded is set as soon
 * as the deletions start, before any result is known.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

class DeleteStartHandler extends Handler {
    final MySqlDbListFragment owner;

    DeleteStartHandler(MySqlDbListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        for (int i = 0; i < owner.deleteTasks.size(); i++) {
            ((DeleteDbTask) owner.deleteTasks.get(i))
                    .execute(new ServiceRequest[]{((DialogState) owner.deleteSteps.get(i)).getRequest()});
            ((DialogState) owner.deleteSteps.get(i)).setStatus(1);
            owner.deleteDialog.updateTask(i, 1, null);
        }
        DashboardFragment.reloadNeeded = true;
    }
}
