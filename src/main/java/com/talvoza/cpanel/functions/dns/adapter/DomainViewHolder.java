package com.talvoza.cpanel.functions.dns.adapter;

import android.widget.TextView;

/**
 * This is a view holder for the domain list adapter.
 *
 */
class DomainViewHolder {
    final DomainAdapter owner;
    /**
     * Views are looked up once when a row is inflated, then reused through the row view's tag.
     */
    TextView            statusView;
    TextView            nameView;

    /**
     * Constructor
     * 
     * @param DomainAdapter
     *            The adapter owning this holder
     */
    DomainViewHolder(DomainAdapter adapter) {
        owner = adapter;
    }
}
