/*
 * Reloads the host list through the owning MysqlHostListFragment's loadHosts on every click, which
 * also resets the filter and selection.
 */
package com.talvoza.cpanel.functions.mysql;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
    final MysqlHostListFragment owner;

    RefreshClickListener(MysqlHostListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.loadHosts();
    }
}
