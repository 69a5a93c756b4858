/*
 * Handles the No button of the delete-host confirmation dialog; its click handler takes no action,
 * so the host is left in place.
 */
package com.talvoza.cpanel.functions.mysql;

import android.content.DialogInterface;

class CancelDeleteHostListener implements DialogInterface.OnClickListener{

    final HostMenuItemClickListener outer;
    CancelDeleteHostListener(HostMenuItemClickListener outer){this.outer = outer;}

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
