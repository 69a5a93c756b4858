package com.talvoza.cpanel.functions.mysql;

import android.content.DialogInterface;

class ClosePrivilegesClickListener implements DialogInterface.OnClickListener {
    final PrivilegeResultHandler owner;

    ClosePrivilegesClickListener(PrivilegeResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Leaves the screen through popBackStack() once the result has been read.
        owner.owner.getFragmentManager().popBackStack();
    }
}
