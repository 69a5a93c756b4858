/*
 * Clears the add-host fragment's input, reached through the handler that built the dialog, when
 * its add-more button is pressed.
 */
package com.talvoza.cpanel.functions.mysql;

import android.content.DialogInterface;

class AddMoreDialogListener implements DialogInterface.OnClickListener
{
    final HostAddedHandler owner;

    AddMoreDialogListener(HostAddedHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.owner.clearInput();
    }
}
