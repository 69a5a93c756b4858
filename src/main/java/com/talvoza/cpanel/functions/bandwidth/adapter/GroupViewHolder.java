/*
 * Caches a row's views for BandwidthExpandableAdapter. Group rows fill nameView and indicatorView,
 * child rows fill nameView and valueView, and unfilled fields stay null.
 */
package com.talvoza.cpanel.functions.bandwidth.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    TextView nameView;
    TextView valueView;
    ImageView indicatorView;
    final BandwidthExpandableAdapter adapter;

    GroupViewHolder(BandwidthExpandableAdapter bandwidthexpandableadapter) {
        super();
        adapter = bandwidthexpandableadapter;
    }
}
