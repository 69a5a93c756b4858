package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Held as deleteHandler. It dismisses the progress dialog on any message, and only what 0 toasts
 * resultMessage, sets accountChanged and pops the back stack.
 */
class DeleteResultHandler extends Handler {
    final EmailAccountDetailFragment owner;

    DeleteResultHandler(EmailAccountDetailFragment owner) {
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
