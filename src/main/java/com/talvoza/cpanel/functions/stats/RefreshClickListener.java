/*
 * Reloads the stats list by calling the fragment's loadStats whenever the attached view is
 * clicked.
 */
package com.talvoza.cpanel.functions.stats;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final StatsListingFragment fragment;

    RefreshClickListener(StatsListingFragment fragmentExt) {
        fragment = fragmentExt;
    }

    @Override
    public void onClick(View view) {
        fragment.loadStats();
    }
}
