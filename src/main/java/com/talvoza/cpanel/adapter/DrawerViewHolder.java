/*
 * Caches a drawer row's label and container layout for reuse when rows are recycled.
 */
package com.talvoza.cpanel.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class DrawerViewHolder {
	TextView label;
	LinearLayout layout;
	final DrawerAdapter adapter;

	DrawerViewHolder(DrawerAdapter adapter) {
		this.adapter = adapter;
	}
}
