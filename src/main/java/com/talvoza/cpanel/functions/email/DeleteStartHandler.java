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
        // This relies on selectedRows and rowViews being index-aligned. An AsyncTask can run only
        // once, so this may run once per delete click.
        for (int i = 0; i < owner.selectedRows.size(); i++) {
            ((DeleteFilterTask) owner.selectedRows.get(i))
                    .execute(new ServiceRequest[]{((DialogState) owner.rowViews.get(i)).getAdapter()});
            ((DialogState) owner.rowViews.get(i)).setTop(1);
            owner.filterListHolder.updateTask(i, 1, null);
        }
        // Flags the dashboard so it refreshes its data.
        DashboardFragment.reloadNeeded = true;
    }
}
