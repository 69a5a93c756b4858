/*
 * Handles the "Close" button of SuccessHandler's dialog by popping the fragment back stack, which
 * leaves the create screen.
 */
package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

class AddonCloseDialogListener implements DialogInterface.OnClickListener {

    final SuccessHandler handler;

    AddonCloseDialogListener(SuccessHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.handler.fragment.getFragmentManager().popBackStack();
    }
}
