/*
 * Caches the name and status TextViews of one list row so BandwidthListAdapter.getView skips
 * findViewById on recycled views.
 */
package com.talvoza.cpanel.functions.bandwidth.adapter;

import android.widget.TextView;

class BandwidthViewHolder {
    TextView nameView;
    TextView statusView;

    final BandwidthListAdapter adapter;

    BandwidthViewHolder(BandwidthListAdapter listAdapter) {
        super();
        adapter = listAdapter;
    }
}
