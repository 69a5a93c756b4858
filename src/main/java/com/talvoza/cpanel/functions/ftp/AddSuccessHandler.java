/*
 * Runs after AddAccountTask posts message 0. It dismisses the progress dialog and builds a summary
 * of the new account from the create form's current field values. The summary is shown with the
 * stored pendingText as title and two buttons: close the form or add another account.
 */
package com.talvoza.cpanel.functions.ftp;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class AddSuccessHandler extends Handler {

    final FtpAccountCreateFragment owner;

    AddSuccessHandler(FtpAccountCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message inputMessage) {
        owner.progressDialog.dismiss();
        switch (inputMessage.what) {
            case 0:
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(owner.context);
                builder.setTitle(owner.pendingText);
                final StringBuilder s = new StringBuilder();
                s.append("Username: ").append("" + owner.usernameField.getText()).append("\n");
                s.append("Directory: ").append("" + owner.dirField.getText()).append("\n");
                // An unchecked box shows the field text with " MB" appended, so 500 becomes "500
                // MB"; a checked box shows "Unlimited" whatever the field holds.
                s.append("Quota: ").append("" + (owner.quotaBox.isChecked() ? "Unlimited" : owner.quotaField.getText() + " MB")).append("\n");
                builder.setMessage(s.toString());
                builder.setNegativeButton("Close", new CloseDialogListener(this));
                builder.setPositiveButton("Add More!!", new AddMoreListener(this));
                builder.create().show();
                // Only message 0 sets this flag on the owner; any other message only dismisses the
                // progress dialog.
                owner.needsRefresh = true;
                break;

        }
    }

}
