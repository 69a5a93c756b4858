package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

/**
 * Clears the form and stays on this screen. filterCreated remains true, so the list still
 * refreshes on a later detach.
 */
class AddMoreDialogListener2 implements DialogInterface.OnClickListener {
    final CreateResultHandler2 owner;

    AddMoreDialogListener2(CreateResultHandler2 createResultHandler2) {
        this.owner = createResultHandler2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.resetForm();
    }
}
