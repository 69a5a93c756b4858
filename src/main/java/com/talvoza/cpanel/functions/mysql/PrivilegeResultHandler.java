/*
 * Reports a grant's result in AddUserPrivilegesFragment, first dismissing its progress dialog
 * whatever the message. The fragment's message field supplies the dialog title or the toast text.
 * From the success dialog, Close leaves through ClosePrivilegesClickListener, and Add more resets
 * the form through AddMorePrivilegesClickListener. Message codes other than 0 and 1 only dismiss
 * the progress dialog.
 */
package com.talvoza.cpanel.functions.mysql;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.R;

/**
 * Shows the outcome of a privilege request. what 0 is success with a dialog; what 1 is a toast
 * followed by popBackStack().
 */
class PrivilegeResultHandler extends Handler {
    final AddUserPrivilegesFragment owner;

    PrivilegeResultHandler(AddUserPrivilegesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.progressDialog.dismiss();
        switch (msg.what) {
            case 0:
                AlertDialog.Builder successDialog = new AlertDialog.Builder(owner.context);
                successDialog.setTitle(owner.message);
                StringBuilder messageBuilder = new StringBuilder();
                messageBuilder.append("Database Name: ").append(owner.dbName).append("\n")
                        .append("User: ").append(owner.userSpinner.getSelectedItem() + "").append("\n");
                successDialog.setMessage(messageBuilder.toString());
                successDialog.setNegativeButton(R.string.close, new ClosePrivilegesClickListener(this));
                successDialog.setPositiveButton(R.string.add_more_, new AddMorePrivilegesClickListener(this));
                successDialog.create().show();
                // Flags the fragment so onDetach reports grantedUsers to the activity.
                owner.hasChanges = true;
                break;
            case 1:
                Toast.makeText(owner.context.getApplicationContext(), owner.message, Toast.LENGTH_LONG).show();
                owner.getFragmentManager().popBackStack();
                break;
        }
    }
}
