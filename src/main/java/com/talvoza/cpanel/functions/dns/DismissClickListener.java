/*
 * Dialog button listener whose click handler is empty, so pressing the button starts no work of
 * its own.
 */
package com.talvoza.cpanel.functions.dns;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ZoneMenuItemListener parent;

    DismissClickListener(ZoneMenuItemListener menuListener) {
        parent = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

    }
}
