package com.talvoza.cpanel.functions.postrges;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

/**
 * Starts every delete task at once. It relies on selectedItems and pendingItems sharing indexes.
 */
class DeleteStartHandler extends Handler {
    final PostgresDbListFragment owner;

    DeleteStartHandler(PostgresDbListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        for (int i = 0; i < owner.selectedItems.size(); i++) {
            ((DeleteDbTask) owner.selectedItems.get(i)).execute(new ServiceRequest[]{((DialogState) owner.pendingItems.get(i)).getAdapter()});
            ((DialogState) owner.pendingItems.get(i)).setTop(1);
            owner.helper.updateTask(i, 1, null);
        }
        // Marks the dashboard for reload once deletes have started.
        DashboardFragment.reloadNeeded = true;
    }
}
