/*
 * Negative-button handler for the export confirmation dialog; its empty onClick leaves the
 * AlertDialog's own dismissal on tap as the only effect.
 */
package com.talvoza.cpanel.activity;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final DrawerItemClickListener parent;
    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
    CancelDialogListener(DrawerItemClickListener parent){
        this.parent = parent;
    }

}
