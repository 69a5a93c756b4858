package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

/**
 * filterCreated is already set by the handler, so detaching afterwards still refreshes the filter
 * list.
 */
class CloseDialogListener2 implements DialogInterface.OnClickListener {
    final CreateResultHandler2 owner;

    CloseDialogListener2(CreateResultHandler2 createResultHandler2) {
        this.owner = createResultHandler2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.getFragmentManager().popBackStack();
    }
}
