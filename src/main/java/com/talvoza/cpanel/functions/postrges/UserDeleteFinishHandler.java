package com.talvoza.cpanel.functions.postrges;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.model.DialogState;

/**
 * Ends a bulk deletion: cancels tasks still running, dismisses the dialog, and reloads the list if
 * any deletion succeeded.
 */
class UserDeleteFinishHandler extends Handler {
    final PostgresUserListFragment fragment;

    UserDeleteFinishHandler(PostgresUserListFragment postgresUserListFragment) {
        fragment = postgresUserListFragment;
    }

    public void handleMessage(Message msg) {
        // Double check async tasks are finished
        for (int i = 0; i < fragment.deleteUserTasks.size(); i++) {
            // A cancelled AsyncTask never reaches onPostExecute, so it reports no status.
            if (fragment.deleteUserTasks.get(i) != null
                    && ((DeleteUserTask) fragment.deleteUserTasks.get(i)).getStatus() == AsyncTask.Status.RUNNING)
                ((DeleteUserTask) fragment.deleteUserTasks.get(i)).cancel(true);
        }

        // Remove operations dialog
        fragment.deleteDialog.dismiss();

        // Reload the list if any operation passed
        for (int i = 0; i < fragment.deleteDialog.getTasks().size(); i++) {
            // Status 2 is the success status DeleteUserTask reports. One success is enough to
            // reload, hence the break.
            if (((DialogState) fragment.deleteDialog.getTasks().get(i)).getStatus() == 2) {
                fragment.reloadUsers();
                break;
            }
        }
    }
}
