package com.talvoza.cpanel.functions.mysql;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.functions.DashboardFragment;

/**
 * Reacts to the end of a database delete. It always dismisses the progress dialog. For message 0,
 * it shows the fragment's resultMessage, reloads the list and marks the dashboard for reload.
 */
class DbDeleteHandler extends Handler {
    final MySqlDbListFragment fragment;

    DbDeleteHandler(MySqlDbListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.progressDialog.dismiss();
        // Any other message code only dismisses the dialog.
        switch (msg.what) {
            case 0:
                Toast.makeText(fragment.context, fragment.resultMessage, Toast.LENGTH_LONG).show();
                fragment.loadDatabases();
                DashboardFragment.reloadNeeded = true;
                break;
        }
    }
}
