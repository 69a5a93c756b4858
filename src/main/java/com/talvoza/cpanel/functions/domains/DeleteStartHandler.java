package com.talvoza.cpanel.functions.domains;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;

/**
 * Starts the bulk deletion. Index i in deleteTasks and selectedItems must refer to the same forwarder,
 * because each task runs the request stored in the matching DialogState.
 */
class DeleteStartHandler extends Handler {

    final ForwarderListingFragment fragment;


    DeleteStartHandler(ForwarderListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // start every queued task and mark it as running (status 1)
        for (int i = 0; i < fragment.deleteTasks.size(); i++) {
            fragment.deleteTasks.get(i).execute(fragment.selectedItems.get(i).getRequest());
            fragment.selectedItems.get(i).setStatus(1);
            fragment.deleteDialog.updateTask(i, 1, null);
        }
        DashboardFragment.reloadNeeded = true;

    }
}
