/*
 * Calls loadAccounts on the list fragment on each click, the same reload DeleteResultHandler
 * triggers after a successful delete.
 */
package com.talvoza.cpanel.functions.ftp;

import android.view.View;

 class ReloadClickListener implements View.OnClickListener {

    final FtpAccountListFragment owner;

    ReloadClickListener(FtpAccountListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadAccounts();
    }

}
