/*
 * Handles the success dialog's Close button by popping the fragment back stack, which leaves the
 * user creation form.
 */
package com.talvoza.cpanel.functions.postrges;

import android.content.DialogInterface;

class CreateUserCloseListener implements DialogInterface.OnClickListener {
    final CreateUserResultHandler handler;

    CreateUserCloseListener(CreateUserResultHandler ref) {
        handler = ref;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.fragment.getFragmentManager().popBackStack();
    }
}
