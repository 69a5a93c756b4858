/*
 * Any message dismisses the owner's progress dialog; only what == 0 also shows resultMessage as a
 * long toast, so resultMessage must be set before sending.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler {
    final EmailAccountDetailFragment owner;

    ToastHandler(EmailAccountDetailFragment owner) {
        super();
        this.owner = owner;
    }

    public void handleMessage(Message message) {
        this.owner.progressDialog.dismiss();
        switch(message.what) {
        case 0:
            Toast.makeText(this.owner.context, this.owner.resultMessage, Toast.LENGTH_LONG).show();
        default:
        }
    }
}
