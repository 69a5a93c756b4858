/*
 * Starts a bulk delete when TaskProgressDialog sends its start message. Task i runs with the
 * request in pendingTasks at index i, which pairs correctly because BulkDeleteClickListener adds
 * to both vectors together. Each row is then marked status 1.
 */
package com.talvoza.cpanel.functions.postrges;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;
import com.talvoza.cpanel.model.DialogState;

class UserDeleteStartHandler extends Handler {
    final PostgresUserListFragment fragment;

    UserDeleteStartHandler(PostgresUserListFragment postgresUserListFragment) {
        fragment = postgresUserListFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // An AsyncTask can only be executed once, so this needs the fresh tasks created by each
        // bulk click.
        for (int i = 0; i < fragment.deleteUserTasks.size(); i++) {
            ((DeleteUserTask) fragment.deleteUserTasks.get(i)).execute(((DialogState) fragment.pendingTasks.get(i))
                    .getRequest());
            ((DialogState) fragment.pendingTasks.get(i)).setStatus(1);
            fragment.deleteDialog.updateTask(i, 1, null);
        }

        // The dashboard is flagged as soon as the deletions start, not after any of them succeeds.
        DashboardFragment.reloadNeeded = true;
    }
}
