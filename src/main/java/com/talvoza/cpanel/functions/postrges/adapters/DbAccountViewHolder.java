/*
 * Caches one row's name, size and checkbox views so that a recycled row is rebound without new
 * lookups.
 */
package com.talvoza.cpanel.functions.postrges.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

class DbAccountViewHolder {
	TextView nameView;
	TextView sizeView;
	CheckBox checkBox;
	final DbAccountAdapter adapter;

	DbAccountViewHolder(DbAccountAdapter adapter) {
		this.adapter = adapter;
	}
}
