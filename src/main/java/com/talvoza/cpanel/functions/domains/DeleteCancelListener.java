package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

/**
 * Performs nothing - used to cancel delete subdomain request.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {

    /**
     * onClick ignores this reference. Choosing No sends nothing, and the dialog closes itself.
     */
    final DeleteClickListener parentListener;

    DeleteCancelListener(DeleteClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        //Do nothing
    }

}
