/*
 * Caches the key and value TextViews of one recycled ServerStatsAdapter row.
 */
package com.talvoza.cpanel.functions.stats.adapter;

import android.widget.TextView;

class ServerStatsViewHolder {
    final ServerStatsAdapter owner;
    TextView keyView;
    TextView valueView;

    ServerStatsViewHolder(ServerStatsAdapter adapt) {
        owner = adapt;
    }
}
