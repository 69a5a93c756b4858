/*
 * The add-more button of the success dialog keeps the create screen open and clears its form for
 * another user.
 */
package com.talvoza.cpanel.functions.mysql;

import android.content.DialogInterface;

class AddMoreListener implements DialogInterface.OnClickListener {
    final AddUserHandler handler;

    AddMoreListener(AddUserHandler addUserHandler) {
        handler = addUserHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.addFragment.clearForm();
    }
}
