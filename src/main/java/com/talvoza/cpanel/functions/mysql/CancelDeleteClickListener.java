/*
 * No button of the delete confirmation; it does nothing, since AlertDialog dismisses itself when a
 * button is pressed.
 */
package com.talvoza.cpanel.functions.mysql;

import android.content.DialogInterface;

class CancelDeleteClickListener implements DialogInterface.OnClickListener {
    final DbDeleteMenuClickListener owner;

    CancelDeleteClickListener(DbDeleteMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
