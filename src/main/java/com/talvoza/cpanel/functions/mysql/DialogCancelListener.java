/*
 * Serves as the negative-button listener of the privilege-removal confirmation that
 * UserPermissionMenuListener builds; pressing it leaves the user list and the server untouched.
 */
package com.talvoza.cpanel.functions.mysql;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final UserPermissionMenuListener menuListener;

    DialogCancelListener(UserPermissionMenuListener menuList) {

        menuListener = menuList;

    }

    @Override
    public void onClick (DialogInterface dialog, int which) {

        // Nothing to do; the dialog simply closes

    }
}
