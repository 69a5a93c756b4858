package com.talvoza.cpanel.functions.domains;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Shows the result of a successful add. It runs on the main thread and is reached only from
 * AddDomainForwarderTask.
 */
class ForwardResultHandler extends Handler {
    final AddDomainForwarderFragment fragment;

    ForwardResultHandler(AddDomainForwarderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.progressDialog.dismiss();
        switch (msg.what) {
            // Only code 0 is handled. Any other code just dismisses the progress dialog.
            case 0:
                AlertDialog.Builder ad = new AlertDialog.Builder(fragment.context);
                // AddDomainForwarderTask stores the success text in resultMessage before sending 0, so
                // it becomes the title here.
                ad.setTitle(fragment.resultMessage);
                StringBuilder message = new StringBuilder();
                message.append("Domain to forward: ").append(fragment.domainSpinner.getSelectedItem() + "").append("\n");
                message.append("Forwarded to: ").append(fragment.forwardToField.getText() + "").append("\n");
                ad.setMessage(message.toString());
                ad.setNegativeButton("Close", new DomainForwarderCloseDialogListener(this));
                ad.setPositiveButton("Add More!!", new DomainForwarderAddMoreDialogListener(this));
                ad.create().show();
                // onDetach reads this flag to refresh the host's forwarder list.
                fragment.pendingRefresh = true;
                break;
        }
    }
}
