/*
 * Handles the Yes button of the disable confirmation: it asks the fragment to toggle the domain at
 * the position the toggle listener recorded, then dismisses the dialog.
 */
package com.talvoza.cpanel.functions.modsecurity.adapter;

import android.content.DialogInterface;

class ConfirmDisableListener implements DialogInterface.OnClickListener {
    final ToggleClickListener toggleListener;

    ConfirmDisableListener(ToggleClickListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        toggleListener.adapter.fragment.toggleDomain(toggleListener.adapter.list.getDomains().get(toggleListener.position));
        dialog.dismiss();
    }
}
