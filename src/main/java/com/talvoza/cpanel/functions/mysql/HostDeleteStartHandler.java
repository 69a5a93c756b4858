/*
 * Starts every queued host-deletion task when the progress dialog signals it, and marks each entry
 * as running.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;
import com.talvoza.cpanel.util.ServiceRequest;

class HostDeleteStartHandler extends Handler {

    final MysqlHostListFragment fragment;
    HostDeleteStartHandler(MysqlHostListFragment fragment){this.fragment = fragment;}

    @Override
    public void handleMessage(Message msg) {


        for (int i = 0; i < fragment.deleteTasks.size(); i++) {
            // Index i addresses both vectors, which are filled in step. An AsyncTask can be
            // executed only once, so each click must supply new tasks.
            fragment.deleteTasks.get(i).execute(new ServiceRequest[]{fragment.selectedHosts.get(i).getRequest()});
            fragment.selectedHosts.get(i).setStatus(1);
            fragment.deleteDialog.updateTask(i, 1, null);

        }
        // Flags the dashboard for a reload as soon as the deletions start, before any of them
        // finish.
        DashboardFragment.reloadNeeded = true;

    }
}
