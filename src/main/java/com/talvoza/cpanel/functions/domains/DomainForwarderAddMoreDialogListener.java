/*
 * Handles the "Add More!!" button of the success dialog by clearing the form through resetForm, so
 * another forwarder can be entered on the same screen.
 */
package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

class DomainForwarderAddMoreDialogListener implements DialogInterface.OnClickListener {
    final ForwardResultHandler handler;

    DomainForwarderAddMoreDialogListener(ForwardResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.fragment.resetForm();
    }
}
