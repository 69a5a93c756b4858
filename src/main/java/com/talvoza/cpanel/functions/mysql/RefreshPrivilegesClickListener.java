/*
 * Refresh button on the privileges screen: repeats the first load of onCreateView, the user list
 * when no user is fixed, otherwise the privilege list.
 */
package com.talvoza.cpanel.functions.mysql;

import android.text.TextUtils;
import android.view.View;

class RefreshPrivilegesClickListener implements View.OnClickListener {
    final AddUserPrivilegesFragment owner;

    RefreshPrivilegesClickListener(AddUserPrivilegesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(owner.user))
            owner.loadUsers();
        else
            owner.loadPermissions();
    }
}
