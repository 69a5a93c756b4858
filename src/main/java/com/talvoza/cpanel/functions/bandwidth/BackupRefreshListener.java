package com.talvoza.cpanel.functions.bandwidth;

import android.view.View;

class BackupRefreshListener implements View.OnClickListener {
    final BandwidthListingFragment fragment;

    BackupRefreshListener(BandwidthListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadAccounts();
    }
}
