/*
 * Negative button of the swipe-delete confirmation; it does nothing, leaving AlertDialog's own
 * dismissal to close the dialog with no request sent.
 */
package com.talvoza.cpanel.functions.ror;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final MenuItemClickListener menuListener;

    CancelDeleteListener(MenuItemClickListener menuItemClickListener) {
        this.menuListener = menuItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
