package com.talvoza.cpanel.functions.ror;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

/**
 * Starts every queued delete task when the dialog signals start.
 */
class DeleteStartHandler extends Handler {
    final RoRListFragment listFragment;

    DeleteStartHandler(RoRListFragment fragment) {
        this.listFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Relies on deleteTasks and deleteSteps being index-aligned. An AsyncTask executes only
        // once, so a second start for the same batch throws IllegalStateException.
        for (int i = 0; i < listFragment.deleteTasks.size(); i++) {
            ((DeleteAppTask) listFragment.deleteTasks.get(i)).execute(new ServiceRequest[]{((DialogState) listFragment.deleteSteps.get(i)).getRequest()});
            ((DialogState) listFragment.deleteSteps.get(i)).setStatus(1);
            listFragment.multiDeleteDialog.updateTask(i, 1, null);
        }

        // The dashboard is flagged as soon as deletes start, whatever their outcome.
        DashboardFragment.reloadNeeded = true;
    }
}
