/*
 * Passes the select-all checkbox state to the adapter's selectAll, redraws the list, then calls
 * refreshSelection on the fragment.
 */
package com.talvoza.cpanel.functions.ftp;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {

    final FtpAccountListFragment owner;

    SelectAllClickListener(FtpAccountListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.selectAll(owner.selectAllBox.isChecked());
        owner.adapter.notifyDataSetChanged();
        owner.refreshSelection();
    }

}
