/*
 * Handles the "Close" button of the success dialog by popping the back stack to leave the form. If
 * that detaches the fragment, onDetach sees pendingRefresh.
 */
package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

class DomainForwarderCloseDialogListener implements DialogInterface.OnClickListener {
    final ForwardResultHandler handler;

    DomainForwarderCloseDialogListener(ForwardResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.fragment.getFragmentManager().popBackStack();
    }
}
