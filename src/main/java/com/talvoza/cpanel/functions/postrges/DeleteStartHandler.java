/*
 * Launches the queued delete tasks when the progress dialog signals its start handler. It marks
 * each step as running, both in its DialogState and in the dialog row.
 */
package com.talvoza.cpanel.functions.postrges;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

/**
 * Starts every delete task at once. It relies on deleteTasks and deleteSteps sharing indexes.
 */
class DeleteStartHandler extends Handler {
    final PostgresDbListFragment owner;

    DeleteStartHandler(PostgresDbListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // An AsyncTask can be executed only once, so this must fire only once for each set of
        // tasks that DeleteSelectedListener creates.
        for (int i = 0; i < owner.deleteTasks.size(); i++) {
            ((DeleteDbTask) owner.deleteTasks.get(i)).execute(new ServiceRequest[]{((DialogState) owner.deleteSteps.get(i)).getRequest()});
            ((DialogState) owner.deleteSteps.get(i)).setStatus(1);
            owner.deleteDialog.updateTask(i, 1, null);
        }
        // The flag is set as soon as the tasks start, before any result arrives.
        DashboardFragment.reloadNeeded = true;
    }
}
