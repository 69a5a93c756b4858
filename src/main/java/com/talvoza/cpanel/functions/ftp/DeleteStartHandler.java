package com.talvoza.cpanel.functions.ftp;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

/**
 * Starts every queued task. Task i runs the request of deleteSteps entry i, so both must keep
 * the same length and order.
 */
class DeleteStartHandler extends Handler {

    final FtpAccountListFragment owner;

    DeleteStartHandler(FtpAccountListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message inputMessage) {
        int i;
        for (i = 0; i < owner.deleteTasks.size(); i++) {
            ((DeleteAccountTask) owner.deleteTasks.get(i)).execute(new ServiceRequest[]{((DialogState) owner.deleteSteps.get(i)).getRequest()});
            ((DialogState) owner.deleteSteps.get(i)).setStatus(1);
            owner.deleteDialog.updateTask(i, 1, null);
        }
        // Set as soon as the deletes start, whatever their outcome.
        DashboardFragment.reloadNeeded = true;
    }

}
