/*
 * Add more button of the grant success dialog: calls the fragment's resetSelection so the form is
 * ready for another grant.
 */
package com.talvoza.cpanel.functions.mysql;

import android.content.DialogInterface;

class AddMorePrivilegesClickListener implements DialogInterface.OnClickListener {
    final PrivilegeResultHandler owner;

    AddMorePrivilegesClickListener(PrivilegeResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.resetSelection();
    }
}
