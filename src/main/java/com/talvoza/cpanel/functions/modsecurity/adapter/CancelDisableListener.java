/*
 * Handles the No button of the disable confirmation by only dismissing the dialog, so the domain's
 * ModSecurity state stays as it was.
 */
package com.talvoza.cpanel.functions.modsecurity.adapter;

import android.content.DialogInterface;

class CancelDisableListener implements DialogInterface.OnClickListener {
    final ToggleClickListener toggleListener;

    CancelDisableListener(ToggleClickListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
