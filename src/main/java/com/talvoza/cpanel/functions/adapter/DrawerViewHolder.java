/*
 * Caches one drawer row's container and title, plus the arrow indicator for group rows only, along
 * with the adapter that owns it.
 */
package com.talvoza.cpanel.functions.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class DrawerViewHolder {

    final DrawerAdapter adapter;
    LinearLayout container;
    TextView title;
    ImageView indicator;

    DrawerViewHolder(DrawerAdapter drawerAdapter) {
        this.adapter = drawerAdapter;
    }
}
