/*
 * Shows the success dialog after AddForwarderTask posts message 0, summarising the new forwarder
 * from the form's current field values. One button clears the form for another entry and the other
 * pops the back stack. It also marks the fragment so the forwarder list is refreshed on detach.
 */
package com.talvoza.cpanel.functions.domains;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class ForwarderResultHandler extends Handler {
    final ForwarderCreateFragment form;

    ForwarderResultHandler(ForwarderCreateFragment form) {
        this.form = form;
    }

    @Override
    public void handleMessage(Message msg) {
        form.progressDialog.dismiss();

        switch (msg.what) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(form.context);
                builder.setTitle(form.dialogTitle);
                StringBuilder message = new StringBuilder();
                message.append("Address to forward: ").append(form.fromEmailInput.getText() + "@" + form.domainSpinner.getSelectedItem()).append("\n");
                message.append("Forwarding option: ").append(form.optionsSpinner.getSelectedItem() + "").append("\n");
                // Only the field for the chosen option is listed, using the same positions that
                // SubmitClickListener validates.
                switch (form.optionsSpinner.getSelectedItemPosition()) {
                    case 0:
                        message.append("Forwarded to: ").append(form.toEmailInput.getText() + "").append("\n");
                        break;
                    case 1:
                        message.append("Path to pipe: ").append(form.pipePathInput.getText() + "").append("\n");
                        break;
                    case 2:
                        message.append("Failure message: ").append(form.failureMsgInput.getText() + "").append("\n");
                        break;
                }
                builder.setMessage(message.toString());

                builder.setNegativeButton("Close", new CloseDialogListener(this));

                builder.setPositiveButton("Add More!!", new AddMoreDialogListener(this));

                AlertDialog dialog = builder.create();
                dialog.show();
                // Set after the dialog is shown, so onDetach refreshes the forwarder list when the
                // user leaves.
                form.needsRefresh = true;

                break;
        }
    }
}
