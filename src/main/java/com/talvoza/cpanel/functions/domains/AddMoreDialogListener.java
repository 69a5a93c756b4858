/*
 * Handles the "Add More" button of the success dialog by clearing the forwarder form so another
 * forwarder can be entered.
 */
package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

class AddMoreDialogListener implements DialogInterface.OnClickListener {
    private final ForwarderResultHandler resultHandler;

    AddMoreDialogListener(ForwarderResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        resultHandler.form.clearForm();
    }
}
