/*
 * Starts the bulk delete once the TaskProgressDialog signals. Task i is executed with the request
 * of pendingItems entry i, and both that item and the dialog row are set to status 1, meaning
 * running.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

class DeleteStartHandler extends Handler {
    final CronjobListFragment fragment;

    DeleteStartHandler(CronjobListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        for (int i = 0; i < fragment.pendingTasks.size(); i++) {
            ((DeleteTask) fragment.pendingTasks.get(i)).execute(new ServiceRequest[]{((DialogState) fragment.pendingItems.get(i)).getRequest()});
            ((DialogState) fragment.pendingItems.get(i)).setStatus(1);
            fragment.deleteDialog.updateTask(i, 1, null);
        }
        // The dashboard is flagged as soon as the tasks start, before any of them has finished.
        DashboardFragment.reloadNeeded = true;
    }
}
