/*
 * Receives the outcome of a create request on the looper of the thread that built it and closes
 * the progress dialog first. For message 0 it shows a success dialog whose buttons close the
 * screen or clear the form for another database.
 */
package com.talvoza.cpanel.functions.mysql;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.DashboardFragment;

class CreateDbResultHandler extends Handler {
    final MySqlDbCreateFragment fragment;

    CreateDbResultHandler(MySqlDbCreateFragment mySqlDbCreateFragment) {
        this.fragment = mySqlDbCreateFragment;
    }

    public void handleMessage(Message msg) {
        this.fragment.progressDialog.dismiss();
        switch (msg.what) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.context);
                builder.setMessage(this.fragment.getString(R.string.the_database_has_been_successfully_created_));
                builder.setNegativeButton(R.string.close, new DbCloseDialogListener(this));
                builder.setPositiveButton(R.string.add_more_, new DbAddMoreDialogListener(this));
                builder.create().show();
                // These flags make the fragment refresh the database list when it detaches and
                // mark the dashboard for a reload. Any other message only closes the progress
                // dialog.
                this.fragment.dbCreated = true;
                DashboardFragment.reloadNeeded = true;
                return;
            default:
                return;
        }
    }
}
