package com.talvoza.cpanel.functions.dns.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * This is a view holder for the zone list adapter.
 *
 */
class ZoneViewHolder {
    final ZoneAdapter owner;
    /**
     * Found once at inflation and kept in the row tag; all three are rebound in every getView.
     */
    TextView          nameView;
    TextView          typeView;
    CheckBox          checkBox;

    /**
     * Constructor
     * 
     * @param ZoneAdapter
     *            The adapter owning this holder
     */
    ZoneViewHolder(ZoneAdapter adapter) {
        owner = adapter;
    }
}
