/*
 * Any message dismisses the owner's progress dialog; what == 0 also shows resultMessage as a long
 * toast and updates the displayed quota.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SuccessHandler extends Handler {
    final EmailAccountDetailFragment owner;

    SuccessHandler(EmailAccountDetailFragment owner) {
        super();
        this.owner = owner;
    }

    public void handleMessage(Message message) {
        this.owner.progressDialog.dismiss();
        switch(message.what) {
        case 0:
            Toast.makeText(this.owner.context, this.owner.resultMessage, Toast.LENGTH_LONG).show();
            // Input "0" is passed as "None" and anything else as typed, so "250" stays "250"; the
            // field is read here before being cleared below.
            this.owner.updateDiskQuota(this.owner.quotaInput.getText().toString().equals("0")?"None":this.owner.quotaInput.getText().toString());
            this.owner.quotaInput.setText("");
        default:
        }
    }
}
