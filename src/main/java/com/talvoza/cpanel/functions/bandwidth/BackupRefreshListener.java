package com.talvoza.cpanel.functions.bandwidth;

import android.view.View;

class BackupRefreshListener implements View.OnClickListener {
    final BackupListingFragment fragment;

    BackupRefreshListener(BackupListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadAccounts();
    }
}
