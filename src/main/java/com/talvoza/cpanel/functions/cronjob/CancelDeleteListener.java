/*
 * Negative button of the swipe-delete confirmation; it does nothing itself, so choosing it only
 * closes the dialog and nothing is deleted.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener{
    final MenuItemClickListener parent;

    CancelDeleteListener(MenuItemClickListener parent){
        this.parent=parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
