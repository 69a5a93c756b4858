/*
 * Click listener that reloads the monthly bandwidth list by calling loadBandwidth on its fragment
 * each time it fires.
 */
package com.talvoza.cpanel.functions.bandwidth;

import android.view.View;

class BandwidthRefreshListener implements View.OnClickListener {
    final MonthlyBandwidthListingFragment fragment;

    BandwidthRefreshListener(MonthlyBandwidthListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadBandwidth();
    }
}
