/*
 * Caches a row's label so PhpiniAdapter.getView skips findViewById on recycled rows.
 */
package com.talvoza.cpanel.functions.phpconfig.adapter;

import android.widget.TextView;

class PhpiniViewHolder {
    final PhpiniAdapter adapter;
    TextView label;

    PhpiniViewHolder(PhpiniAdapter adapter) {
        this.adapter = adapter;
    }
}
