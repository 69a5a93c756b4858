/*
 * Handles the host-added dialog's close button by popping the top back-stack entry of the add-host
 * fragment's manager, reached through the handler.
 */
package com.talvoza.cpanel.functions.mysql;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener
{
    final HostAddedHandler owner;

    CloseDialogListener(HostAddedHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.owner.getFragmentManager().popBackStack();
    }
}
