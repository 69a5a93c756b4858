/*
 * Handles the success dialog's Add More!! button by clearing the user form, keeping the fragment
 * open for another user.
 */
package com.talvoza.cpanel.functions.postrges;

import android.content.DialogInterface;

class CreateUserAddMoreListener implements DialogInterface.OnClickListener {
    final CreateUserResultHandler handler;

    CreateUserAddMoreListener(CreateUserResultHandler ref) {
        handler = ref;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.fragment.clearForm();
    }
}
