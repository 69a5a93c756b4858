/*
 * Reloads the user list on a refresh tap, reopening the progress dialog and repopulating the
 * spinner on success.
 */
package com.talvoza.cpanel.functions.postrges;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final AddPrivilegeFragment fragment;

    RefreshClickListener(AddPrivilegeFragment ref) {
        fragment = ref;
    }

    @Override
    public void onClick(View v) {
        fragment.loadUsers();
    }
}
