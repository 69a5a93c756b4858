package com.talvoza.cpanel.functions.bandwidth.adapter;

import android.widget.TextView;

/**
 * Caches the two text views of one row so recycled rows skip findViewById.
 */
class DomainViewHolder {
    TextView nameView;
    TextView statusView;

    final DomainListAdapter adapter;

    DomainViewHolder(DomainListAdapter domainlistadapter) {
        super();
        adapter = domainlistadapter;
    }
}
