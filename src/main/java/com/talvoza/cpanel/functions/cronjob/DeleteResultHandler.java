/*
 * Shows the outcome of a single delete after LoadTask posts to it.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.functions.DashboardFragment;

/**
 * After deleting single cron job
 */
class DeleteResultHandler extends Handler {
    final CronjobListFragment fragment;

    DeleteResultHandler(CronjobListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dismissed first, so every message clears the spinner.
        fragment.progressDialog.dismiss();
        switch (msg.what) {
            // Message 0 is sent only after the server confirmed the delete: it shows the text
            // LoadTask stored, reloads the list and flags the dashboard; other values only close
            // the dialog.
            case 0:
                Toast.makeText(fragment.context, fragment.message, Toast.LENGTH_LONG).show();
                fragment.refreshList();
                DashboardFragment.reloadNeeded = true;
                break;
            default:
                break;
        }
    }
}
