/*
 * Reloads the cron job list when the refresh icon is tapped; refreshList also resets the selection
 * and the filter.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.view.View;

class RefreshListener implements View.OnClickListener {
    final CronjobListFragment fragment;

    RefreshListener(CronjobListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.refreshList();
    }
}
