/*
 * The Close button of the success dialog pops the back stack entry added in
 * AddAccountClickListener, returning to the user list.
 */
package com.talvoza.cpanel.functions.mysql;

import android.content.DialogInterface;

class PopBackStackListener implements DialogInterface.OnClickListener {
    final AddUserHandler handler;

    PopBackStackListener(AddUserHandler addUserHandler) {
        handler = addUserHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        handler.addFragment.getFragmentManager().popBackStack();
    }
}
