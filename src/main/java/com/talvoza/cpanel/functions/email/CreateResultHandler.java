/*
 * Handles the account-creation result on the main thread for a CreateEmailAccountFragment. Every
 * message first dismisses the fragment's progress dialog. Only message 0 shows a summary of email,
 * domain and quota read back from the form, offers Close or Add More, and marks accountCreated on
 * the fragment.
 */
package com.talvoza.cpanel.functions.email;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class CreateResultHandler extends Handler {

    final CreateEmailAccountFragment fragment;

    CreateResultHandler(CreateEmailAccountFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void handleMessage(Message msg) {
        fragment.progressDialog.dismiss();
        switch (msg.what) {
            case 0:
                AlertDialog.Builder alert = new AlertDialog.Builder(
                        fragment.context);
                alert.setTitle(fragment.dialogTitle);

                StringBuilder messageBuilder = new StringBuilder();

                // Values are read from the live widgets, so the summary shows the email text as
                // typed, including any @ part, not the trimmed name that was sent.
                messageBuilder.append("Email: ").append(
                        fragment.emailField.getText() + "")
                        .append("\n");

                messageBuilder.append("Domain: ").append(
                        fragment.domainSpinner.getSelectedItem() + "")
                        .append("\n");


                messageBuilder.append("Quota: ")
                        .append(fragment.quotaField
                                .getText() + " MB")
                        .append("\n");

                alert.setMessage(messageBuilder.toString());
                alert.setNegativeButton("Close", new CloseDialogListener(CreateResultHandler.this));
                alert.setPositiveButton("Add More!!", new AddMoreDialogListener(CreateResultHandler.this));
                alert.create().show();
                fragment.accountCreated = true;
                break;
        }
    }
}
