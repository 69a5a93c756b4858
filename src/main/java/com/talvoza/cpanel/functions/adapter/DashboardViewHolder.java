/*
 * Caches one dashboard row's title, description and progress circle, so a recycled row skips view
 * lookups.
 */
package com.talvoza.cpanel.functions.adapter;

import android.widget.TextView;

import com.talvoza.cpanel.util.ProgressCircleView;

class DashboardViewHolder {
    final DashboardAdapter adapter;
    TextView title, desc;
    ProgressCircleView progress;

    DashboardViewHolder(DashboardAdapter dashboardAdapter) {
        adapter = dashboardAdapter;
    }
}
