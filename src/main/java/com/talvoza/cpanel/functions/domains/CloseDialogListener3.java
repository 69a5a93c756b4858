package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

/**
 * Handles the Close button of the add-on success dialog through the handler's fragment.
 */
class CloseDialogListener3 implements DialogInterface.OnClickListener {

    final SuccessHandler handler;

    CloseDialogListener3(SuccessHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.handler.fragment.getFragmentManager().popBackStack();
    }
}
