/*
 * Reacts to user-creation messages for AddPostgresUserFragment. Any message closes the progress
 * dialog, and message 0 also shows the success dialog.
 */
package com.talvoza.cpanel.functions.postrges;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.functions.DashboardFragment;

class CreateUserResultHandler extends Handler {
    final AddPostgresUserFragment fragment;

    CreateUserResultHandler(AddPostgresUserFragment ref) {
        fragment = ref;
    }

    @Override
    public void handleMessage(Message message) {
        // Dismissed for every message, so codes other than 0 only close the dialog.
        fragment.progressDialog.dismiss();
        switch (message.what) {

            case 0:
                AlertDialog.Builder successDialog = new AlertDialog.Builder(fragment.context);

                StringBuffer dialogMessageBuffer = new StringBuffer();
                dialogMessageBuffer.append("The User has been successfully created.");
                successDialog.setMessage(dialogMessageBuffer.toString());
                successDialog.setNegativeButton("Close", new CreateUserCloseListener(this));
                successDialog.setPositiveButton("Add More!!", new CreateUserAddMoreListener(this));
                successDialog.create().show();
                // show() does not block, so these flags are set while the dialog is open.
                // userCreated drives the list refresh in onDetach, and reloadNeeded marks the
                // dashboard for reload.
                fragment.userCreated = true;
                DashboardFragment.reloadNeeded = true;
                break;
        }
    }
}
