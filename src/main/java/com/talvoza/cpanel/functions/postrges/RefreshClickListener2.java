package com.talvoza.cpanel.functions.postrges;

import android.view.View;

/**
 * Manual refresh; reloadUsers also clears the filter and the selection.
 */
class RefreshClickListener2 implements View.OnClickListener {
    final PostgresUserListFragment fragment;

    RefreshClickListener2(PostgresUserListFragment postgresUserListFragment) {
        this.fragment = postgresUserListFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadUsers();

    }
}
