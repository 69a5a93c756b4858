/*
 * Positive button of the delete dialog: it reaches the detail fragment through the owning click
 * listener and calls deleteAccount, which sends the delpop request.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener listener;

    DeleteConfirmListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.fragment.deleteAccount();

    }
}
