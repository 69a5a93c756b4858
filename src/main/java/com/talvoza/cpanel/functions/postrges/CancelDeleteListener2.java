package com.talvoza.cpanel.functions.postrges;

import android.content.DialogInterface;

/**
 * Negative button handler that takes no action, so cancelling leaves the list unchanged.
 */
class CancelDeleteListener2 implements android.content.DialogInterface.OnClickListener {
    private final UserMenuItemClickListener owner;

    CancelDeleteListener2(UserMenuItemClickListener userMenuItemClickListener) {
        owner = userMenuItemClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
