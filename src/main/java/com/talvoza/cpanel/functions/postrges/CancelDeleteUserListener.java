/*
 * Negative-button handler of the delete confirmation. Its body is empty, so choosing No only
 * closes the dialog, which AlertDialog does on a button press.
 */
package com.talvoza.cpanel.functions.postrges;

import android.content.DialogInterface;

class CancelDeleteUserListener implements android.content.DialogInterface.OnClickListener {
    private final UserMenuItemClickListener owner;

    CancelDeleteUserListener(UserMenuItemClickListener userMenuItemClickListener) {
        owner = userMenuItemClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
