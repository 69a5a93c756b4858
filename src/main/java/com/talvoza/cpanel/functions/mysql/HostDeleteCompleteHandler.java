package com.talvoza.cpanel.functions.mysql;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import com.talvoza.cpanel.model.DialogState;

class HostDeleteCompleteHandler extends Handler {

    final MysqlHostListFragment fragment;

    HostDeleteCompleteHandler(MysqlHostListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void handleMessage(Message msg) {

        // Cancels the tasks still running, skipping null entries, before the progress dialog
        // closes.
        for (int i = 0; i < fragment.deleteTasks.size(); i++) {
            if (fragment.deleteTasks.get(i) != null && fragment.deleteTasks.get(i).getStatus() == AsyncTask.Status.RUNNING)
                fragment.deleteTasks.get(i).cancel(true);
        }
        fragment.deleteDialog.dismiss();
        // reload the list if at least one deletion succeeded
        for (int i = 0; i < fragment.deleteDialog.getTasks().size(); i++) {

            // Status 2 marks a successful deletion. The break keeps this to a single reload.
            if (((DialogState) fragment.deleteDialog.getTasks().get(i)).getStatus() == 2) {
                fragment.loadHosts();
                break;
            }
        }

    }
}
