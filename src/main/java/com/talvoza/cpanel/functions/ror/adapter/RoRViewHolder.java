/*
 * Caches one row's child views so the adapter can rebind a recycled row without calling
 * findViewById again.
 */
package com.talvoza.cpanel.functions.ror.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class RoRViewHolder {
    TextView appNameView;
    TextView statusView;
    TextView pathView;
    TextView loadView;
    CheckBox checkBox;
    final RoRAdapter adapter;

    RoRViewHolder( RoRAdapter adapter ) {
        this.adapter = adapter;
    }
}
