/*
 * Reloads the fragment's bandwidth data from the server each time the view this listener is
 * attached to is clicked.
 */
package com.talvoza.cpanel.functions.bandwidth;

import android.view.View;

class CurrentMonthRefreshListener implements View.OnClickListener {
    final BandwidthListingFragment fragment;

    CurrentMonthRefreshListener(BandwidthListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadBandwidth();
    }
}
