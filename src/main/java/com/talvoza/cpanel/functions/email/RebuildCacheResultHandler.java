package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Held as cacheHandler. It dismisses the progress dialog on any message, and only what 0 toasts
 * resultMessage, sets accountChanged and pops the back stack.
 */
class RebuildCacheResultHandler extends Handler {
    final EmailAccountDetailFragment owner;

    RebuildCacheResultHandler(EmailAccountDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.progressDialog.dismiss();
        switch (msg.what) {

            case 0:

                Toast.makeText(owner.context, owner.resultMessage, Toast.LENGTH_LONG).show();
                owner.accountChanged = true;

                owner.getFragmentManager().popBackStack();

                break;
        }
    }
}
