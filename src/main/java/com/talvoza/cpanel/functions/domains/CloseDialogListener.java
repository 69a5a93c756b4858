/*
 * Handles the "Close" button of the success dialog by popping the fragment back stack, which
 * leaves the forwarder form screen.
 */
package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final ForwarderResultHandler resultHandler;

    CloseDialogListener(ForwarderResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        resultHandler.form.getFragmentManager().popBackStack();
    }
}
