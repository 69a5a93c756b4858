/*
 * Handles a delete outcome for ForwarderListingFragment on the main thread. It always dismisses
 * the progress dialog. For what 0 it toasts statusMessage, reloads the list and marks the
 * dashboard for reload. Other codes only dismiss.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.functions.DashboardFragment;

class DeleteResultHandler extends Handler {
    final ForwarderListingFragment fragment;

    DeleteResultHandler(ForwarderListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.progressDialog.dismiss();
        switch (msg.what) {
            case 0:
                Toast.makeText(fragment.context, fragment.statusMessage, Toast.LENGTH_LONG).show();
                fragment.reloadList();
                DashboardFragment.reloadNeeded = true;
                break;
        }
    }
}
