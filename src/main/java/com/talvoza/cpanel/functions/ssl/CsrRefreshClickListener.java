/*
 * Restarts the CSR host load by calling the owning fragment's loadCsrList on each click of the
 * refresh view.
 */
package com.talvoza.cpanel.functions.ssl;

import android.view.View;

class CsrRefreshClickListener implements View.OnClickListener {

    final CsrListingFragment owner;

    CsrRefreshClickListener(CsrListingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.loadCsrList();
    }
}
