/*
 * Dismisses the SPF progress dialog on every message. For what == 0, it also shows the fragment's
 * statusText as a long toast using the application context, then starts a fresh three-step status
 * check through refreshStatus.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SpfReloadHandler extends Handler {
    final SpfFragment fragment;

    SpfReloadHandler(final SpfFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        fragment.progressDialog.dismiss();

        switch (msg.what) {
        case 0:
            Toast.makeText(fragment.context.getApplicationContext(), fragment.statusText, Toast.LENGTH_LONG).show();
            fragment.refreshStatus();
            break;

        default:
            break;
        }

    }

}
