/*
 * Caches a row's title and toggle views so that a recycled row can be rebound without new view
 * lookups. toggleView is left null for child rows.
 */
package com.talvoza.cpanel.functions.modsecurity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ModSecurityViewHolder {
    TextView titleView;
    ImageView toggleView;
    final ModSecurityAdapter outer;

    ModSecurityViewHolder(ModSecurityAdapter outer) {
        this.outer = outer;
    }
}
