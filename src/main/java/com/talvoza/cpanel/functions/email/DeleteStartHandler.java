package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

/**
 * Starts every queued delete task and marks its row as running with status 1.
 */
class DeleteStartHandler extends Handler {
    final EmailFilterListFragment owner;

    DeleteStartHandler(EmailFilterListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // This relies on deleteTasks and deleteItems being index-aligned. An AsyncTask can run only
        // once, so this may run once per delete click.
        for (int i = 0; i < owner.deleteTasks.size(); i++) {
            ((DeleteFilterTask) owner.deleteTasks.get(i))
                    .execute(new ServiceRequest[]{((DialogState) owner.deleteItems.get(i)).getRequest()});
            ((DialogState) owner.deleteItems.get(i)).setStatus(1);
            owner.deleteDialog.updateTask(i, 1, null);
        }
        // Flags the dashboard so it refreshes its data.
        DashboardFragment.reloadNeeded = true;
    }
}
