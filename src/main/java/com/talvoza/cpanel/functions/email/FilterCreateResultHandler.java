/*
 * Shows the success dialog after a filter is created. The dialog is titled with the fragment's
 * result message, names the filter, and offers buttons to close the screen or clear the form for
 * another filter.
 */
package com.talvoza.cpanel.functions.email;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class FilterCreateResultHandler extends Handler {
    final CreateEmailFilterFragment owner;

    FilterCreateResultHandler(CreateEmailFilterFragment emailFilterFragment) {
        this.owner = emailFilterFragment;
    }

    public void handleMessage(Message msg) {
        // The progress dialog is dismissed for every message, and only what 0 builds the dialog.
        this.owner.progressDialog.dismiss();
        switch (msg.what) {
            case 0:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this.owner.context);
                dialog.setTitle(this.owner.resultMessage);
                StringBuilder message = new StringBuilder();
                // The name is read from the input now, before Add More can clear it, so it still
                // names the filter just created.
                message.append("Filter Name: ").append("" + this.owner.nameInput.getText()).append("\n");
                dialog.setMessage(message.append("Would you like to add more?").toString());
                dialog.setNegativeButton("Close", new FilterCloseDialogListener(this));
                dialog.setPositiveButton("Add More!!", new FilterAddMoreDialogListener(this));
                dialog.create().show();
                // Stays true through Add More, so leaving the screen later still triggers the home
                // refresh in onDetach.
                this.owner.filterCreated = true;
                return;
            default:
                return;
        }
    }
}
