/*
 * Ends a batch delete. It cancels any delete task still running, closes the progress dialog and
 * reloads the list if at least one row reports statusDone.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.model.DialogState;

class MultipleDeleteDoneHandler extends Handler {
    final MySqlUserListFragment listFragment;

    MultipleDeleteDoneHandler(MySqlUserListFragment mySqlUserListFragment) {
        listFragment = mySqlUserListFragment;
    }

    @Override
    public void handleMessage(Message msg) {

        for (int i = 0; i < listFragment.deleteTasks.size(); i++) {
            // Only running tasks are cancelled; finished or never-started ones are left as they
            // are.
            if (listFragment.deleteTasks.get(i) != null && ((DeleteUserTask) listFragment.deleteTasks.get(i)).getStatus() == AsyncTask.Status.RUNNING) {
                ((DeleteUserTask) listFragment.deleteTasks.get(i)).cancel(true);
            }
        }

        listFragment.multiDeleteDialog.dismiss();

        for (int i = 0; i < listFragment.multiDeleteDialog.getTasks().size(); i++) {
            // statusDone and statusFailed share the value 2, so a row marked with either triggers
            // the reload; one reload is enough, hence the break.
            if (((DialogState) listFragment.multiDeleteDialog.getTasks().get(i))
                    .getStatus() == listFragment.statusDone) {
                listFragment.reloadAccounts();
                break;
            }
        }
    }
}
