/*
 * Closes the progress dialog on any message. For message 0 it also shows a toast and refreshes the
 * host list and the dashboard.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.functions.DashboardFragment;

class HostDeletedToastHandler extends Handler {

    final MysqlHostListFragment fragment;
    HostDeletedToastHandler(MysqlHostListFragment fragment){this.fragment = fragment;}


@Override
public void handleMessage(Message msg) {

        // Dismissal happens before the switch, so even unhandled message codes close the dialog.
        fragment.progressDialog.dismiss();
        switch (msg.what) {
        case 0:
        // Shows whatever text was last stored in resultMessage, then reloads the hosts.
        Toast.makeText(fragment.context, fragment.resultMessage, Toast.LENGTH_LONG).show();
        fragment.loadHosts();
        DashboardFragment.reloadNeeded = true;
        break;
default:
        break;
        }
        }
        }
