/*
 * Dismisses the list fragment's progress dialog on any message. Only code 0 goes further: it
 * toasts statusMessage, reloads the list and flags the dashboard for reload; other codes just
 * close the dialog.
 */
package com.talvoza.cpanel.functions.ror;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.functions.DashboardFragment;

class DeleteToastHandler extends Handler {
    final RoRListFragment listFragment;

    DeleteToastHandler(RoRListFragment fragment) {
        this.listFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        listFragment.progressDialog.dismiss();
        switch (msg.what) {
            case 0:
                Toast.makeText(listFragment.context, listFragment.statusMessage, Toast.LENGTH_LONG).show();
                listFragment.refreshList();
                DashboardFragment.reloadNeeded = true;
                break;
            default:
                break;
        }
    }
}
