/*
 * Reloads the Postgres database list on click by calling owner.loadAccounts.
 */
package com.talvoza.cpanel.functions.postrges;

import android.view.View;

class RefreshListener implements View.OnClickListener {
    final PostgresDbListFragment owner;

    RefreshListener(PostgresDbListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.loadAccounts();
    }
}
