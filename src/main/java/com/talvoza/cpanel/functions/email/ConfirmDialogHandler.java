/*
 * Handler that reports a finished autoresponder create on the looper it was built on. Every
 * message first dismisses the progress dialog, and only what == 0 goes on to build the
 * confirmation dialog.
 */
package com.talvoza.cpanel.functions.email;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class ConfirmDialogHandler extends Handler {
    final AutoResponderCreateFragment fragment;

    ConfirmDialogHandler(AutoResponderCreateFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        this.fragment.progressDialog.dismiss();
        switch(message.what) {
        case 0:
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.context);
            builder.setTitle(this.fragment.dialogText);
            StringBuilder text = new StringBuilder();
            // Shows the email text as typed plus the selected domain, e.g. "Email: info\nDomain:
            // example.com\nWould you like to add more?".
            text.append("Email: ").append("" + this.fragment.emailField.getText()).append("\n");
            text.append("Domain: ").append("" + this.fragment.domainSpinner.getSelectedItem()).append("\n");
            builder.setMessage(text.append("Would you like to add more?").toString());
            builder.setNegativeButton("Close", new CloseClickListener(this));
            builder.setPositiveButton("Add More!!", new AddMoreClickListener(this));
            builder.create().show();
            // Set whichever button is pressed, so onDetach refreshes the list.
            this.fragment.needsRefresh = true;
        default:
        }
    }
}
