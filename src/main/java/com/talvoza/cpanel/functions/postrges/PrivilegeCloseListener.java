/*
 * Handles the grant dialog's Close button by popping the fragment back stack, which leaves the
 * privilege form.
 */
package com.talvoza.cpanel.functions.postrges;

import android.content.DialogInterface;

class PrivilegeCloseListener implements DialogInterface.OnClickListener {
    final PrivilegeResultHandler handler;

    PrivilegeCloseListener(PrivilegeResultHandler ref) {
        handler = ref;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.fragment.getFragmentManager().popBackStack();
    }
}
