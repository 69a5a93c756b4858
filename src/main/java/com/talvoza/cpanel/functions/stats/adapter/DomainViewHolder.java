package com.talvoza.cpanel.functions.stats.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

// This is the class that holds cached result for the list cells
class DomainViewHolder {
    final DomainListAdapter owner;
    /**
     * Looked up once at inflation and reused for recycled rows.
     */
    TextView domainView;
    CheckBox checkBox;

    DomainViewHolder(DomainListAdapter adapt) {
        owner = adapt;
    }
}
