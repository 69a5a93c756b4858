/*
 * Launches a batch delete when the progress dialog signals start. Each DeleteUserTask is executed
 * with the request stored at the same index in deleteRequests. Its row is then marked
 * statusStarted both in the state object and in the dialog. Because a task can execute only once,
 * this depends on MultipleDeleteClickListener having built fresh tasks for the batch.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

// start delete
class MultipleDeleteStartHandler extends Handler {
    final MySqlUserListFragment listFragment;

    MultipleDeleteStartHandler(MySqlUserListFragment mySqlUserListFragment) {
        listFragment = mySqlUserListFragment;
    }

    @Override
    public void handleMessage(Message msg) {

        for (int i = 0; i < listFragment.deleteTasks.size(); i++) {
            ((DeleteUserTask) listFragment.deleteTasks.get(i))
                    .execute(new ServiceRequest[]{((DialogState) listFragment.deleteRequests
                            .get(i)).getRequest()});
            ((DialogState) listFragment.deleteRequests.get(i))
                    .setStatus(listFragment.statusStarted);
            // updateTask redraws row i as started with no error dialog attached.
            listFragment.multiDeleteDialog
                    .updateTask(i, listFragment.statusStarted, null);
        }

        // set flag of Dashboard Fragment to do reload
        DashboardFragment.reloadNeeded = true;
    }
}
