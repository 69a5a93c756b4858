/*
 * Reloads all four domain lists by calling the owning fragment's loadDomains on each click of the
 * refresh view.
 */
package com.talvoza.cpanel.functions.ssl;

import android.view.View;

class DomainRefreshClickListener implements View.OnClickListener {

    final DomainListingFragment owner;

    DomainRefreshClickListener(DomainListingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.loadDomains();
    }
}
