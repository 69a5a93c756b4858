/*
 * Handles the outcome of a single-user delete. The progress dialog is dismissed for every message,
 * and only what 0 counts as success: it shows fragment.toastMessage, reloads the list and flags
 * the dashboard for reload.
 */
package com.talvoza.cpanel.functions.postrges;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.functions.DashboardFragment;

class DeleteResultHandler extends Handler {
    final PostgresUserListFragment fragment;

    DeleteResultHandler(PostgresUserListFragment postgresUserListFragment) {
        fragment = postgresUserListFragment;
    }

    public void handleMessage(Message msg) {
        fragment.progressDialog.dismiss();
        switch (msg.what) {
            case 0:
                Toast.makeText(fragment.context, fragment.toastMessage,
                        Toast.LENGTH_LONG).show();
                // Reloading User List
                fragment.reloadUsers();
                DashboardFragment.reloadNeeded = true;
                break;
            // Any other value only closes the dialog.
            default:

                break;
        }
    }
}
