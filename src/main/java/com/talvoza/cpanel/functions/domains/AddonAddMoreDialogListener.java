/*
 * Handles the "Add More!!" button of SuccessHandler's dialog by clearing the create form, so
 * another addon domain can be entered.
 */
package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

class AddonAddMoreDialogListener implements DialogInterface.OnClickListener {

    final SuccessHandler handler;

    AddonAddMoreDialogListener(SuccessHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.handler.fragment.clearForm();
    }
}
