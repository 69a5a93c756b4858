/*
 * Shows the outcome of a grant for AddPrivilegeFragment. Any message closes the progress dialog,
 * and message 0 adds a summary dialog.
 */
package com.talvoza.cpanel.functions.postrges;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class PrivilegeResultHandler extends Handler {
    final AddPrivilegeFragment fragment;

    PrivilegeResultHandler(AddPrivilegeFragment ref) {
        fragment = ref;
    }

    @Override
    public void handleMessage(Message message) {
        fragment.progressDialog.dismiss();
        switch (message.what) {

            case 0:
                AlertDialog.Builder successDialog = new AlertDialog.Builder(
                        fragment.context);
                // The title is the status text AssignPrivilegeTask set just before sending the
                // message.
                successDialog.setTitle(fragment.statusMessage);
                StringBuffer dialogMessageBuffer = new StringBuffer();
                // For database app_db and user app_user, the body reads "Database Name: app_db"
                // then "User: app_user", each line ending in a newline.
                dialogMessageBuffer.append("Database Name: ")
                        .append(fragment.databaseName).append("\n");
                dialogMessageBuffer.append("User: ").append(fragment.userSpinner.getSelectedItem() + "").append("\n");
                successDialog.setMessage(dialogMessageBuffer.toString());

                successDialog.setNegativeButton("Close",
                        new PrivilegeCloseListener(this));
                successDialog.setPositiveButton("Add More!!",
                        new PrivilegeAddMoreListener(this));
                successDialog.create().show();
                // Lets onDetach hand assignedUsers to HomeScreenActivity.
                fragment.refreshHome = true;
                break;

        }
    }
}
