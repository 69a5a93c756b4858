/*
 * Handles the grant dialog's Add More!! button by resetting the user spinner, so another user can
 * be granted.
 */
package com.talvoza.cpanel.functions.postrges;

import android.content.DialogInterface;

class PrivilegeAddMoreListener implements DialogInterface.OnClickListener {
    final PrivilegeResultHandler handler;

    PrivilegeAddMoreListener(PrivilegeResultHandler ref) {
        handler = ref;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.fragment.resetSpinner();
    }
}
