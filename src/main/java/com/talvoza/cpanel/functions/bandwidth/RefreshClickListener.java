/*
 * Click handler for the refresh icon that reruns loadBandwidth, flipping back to the loading view
 * and sending a fresh request.
 */
package com.talvoza.cpanel.functions.bandwidth;

import android.view.View;

class RefreshClickListener implements android.view.View.OnClickListener {
    final DomainBandwidthListingFragment fragment;

    RefreshClickListener(DomainBandwidthListingFragment listingFragment) {
        super();
        fragment = listingFragment;
    }

    public void onClick(View view) {
        fragment.loadBandwidth();
    }
}
