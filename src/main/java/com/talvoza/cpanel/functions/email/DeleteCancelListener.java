/*
 * Negative button of the delete-confirmation dialog; onClick is empty, so pressing it only closes
 * the dialog and sends no request.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener listener;

    DeleteCancelListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
