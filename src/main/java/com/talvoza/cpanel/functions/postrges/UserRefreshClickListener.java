/*
 * Refresh icon handler. Each click calls reloadUsers, which clears the filter, shows the loading
 * child and requests the user list again.
 */
package com.talvoza.cpanel.functions.postrges;

import android.view.View;

class UserRefreshClickListener implements View.OnClickListener {
    final PostgresUserListFragment fragment;

    UserRefreshClickListener(PostgresUserListFragment postgresUserListFragment) {
        this.fragment = postgresUserListFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadUsers();

    }
}
