/*
 * The refresh button reloads the account list from the server, clearing the filter and any
 * selections.
 */
package com.talvoza.cpanel.functions.mysql;

import android.view.View;

class UserRefreshClickListener implements View.OnClickListener {
    final MySqlUserListFragment listFragment;

    UserRefreshClickListener(MySqlUserListFragment mySqlUserListFragment) {
        listFragment = mySqlUserListFragment;
    }

    @Override
    public void onClick(View v) {
        listFragment.reloadAccounts();
    }
}
