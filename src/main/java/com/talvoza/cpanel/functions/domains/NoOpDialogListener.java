/*
 * The "No" handler of the delete confirmation. It does nothing, and the dialog closes by itself,
 * so nothing is deleted.
 */
package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final ForwarderListingFragment fragment;

    NoOpDialogListener(ForwarderListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
