package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.functions.DashboardFragment;

class DismissHandler extends Handler {
    final MxListingFragment owner;

    DismissHandler(MxListingFragment fragment) {
        super();
        owner = fragment;
    }

    /**
     * Dismisses the progress dialog for every message. Only code 0 shows resultMessage as a toast,
     * reloads the list and flags the dashboard for reload.
     */
    public void handleMessage(Message msg) {
        owner.progressDialog.dismiss();
        switch (msg.what) {
            case 0:
                Toast.makeText(owner.context, owner.resultMessage, Toast.LENGTH_LONG).show();
                owner.load();
                DashboardFragment.reloadNeeded = true;
                return;
            default:
                return;
        }
    }
}
