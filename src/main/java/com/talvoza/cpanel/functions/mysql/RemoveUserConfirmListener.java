/*
 * Positive-button listener of the privilege-removal confirmation; it holds the user picked when
 * the dialog was built and, on click, asks the fragment behind the menu listener to revoke that
 * user's privileges.
 */
package com.talvoza.cpanel.functions.mysql;

import android.content.DialogInterface;

import com.talvoza.cpanel.functions.mysql.model.MySqlUserAcct;

class RemoveUserConfirmListener implements DialogInterface.OnClickListener {

    final UserPermissionMenuListener menuListener;
    final MySqlUserAcct user;

    RemoveUserConfirmListener(UserPermissionMenuListener menuList, MySqlUserAcct theUser) {

        menuListener = menuList;    user = theUser;

    }

    @Override
    public void onClick (DialogInterface dialog, int which) {

        menuListener.fragment.revokeUserPrivileges(user);

    }

}
