/*
 * Reloads the subdomain list from the server on each click by calling the fragment's
 * loadSubDomains.
 */
package com.talvoza.cpanel.functions.domains;

import android.view.View;

class SubdomainRefreshClickListener implements View.OnClickListener {

    final SubDomainListFragment fragment;

    SubdomainRefreshClickListener(SubDomainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadSubDomains();
    }
}
