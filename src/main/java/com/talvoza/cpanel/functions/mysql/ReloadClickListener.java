/*
 * Refresh button on the database list; each click calls loadDatabases to fetch the list again.
 */
package com.talvoza.cpanel.functions.mysql;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final  MySqlDbListFragment owner;

    ReloadClickListener(MySqlDbListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadDatabases();
    }
}
