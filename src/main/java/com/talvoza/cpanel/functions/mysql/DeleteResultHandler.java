/*
 * Receives the result of a single delete on the UI thread.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.functions.DashboardFragment;

class DeleteResultHandler extends Handler {
    final MySqlUserListFragment listFragment;

    DeleteResultHandler(MySqlUserListFragment mySqlUserListFragment) {
        listFragment = mySqlUserListFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress dialog shown by deleteAccount is dismissed for every message, success or
        // not.
        listFragment.progressDialog.dismiss();
        switch (msg.what) {
            case 0:
                // On message 0 the fragment's pendingMessage is shown as a long toast, and the
                // list is fetched again so the removed user disappears.
                Toast.makeText(listFragment.context, listFragment.pendingMessage,
                        Toast.LENGTH_LONG).show();
                listFragment.reloadAccounts();

                // set flag of Dashboard Fragment to do reload
                DashboardFragment.reloadNeeded = true;
                break;
        }
    }
}
