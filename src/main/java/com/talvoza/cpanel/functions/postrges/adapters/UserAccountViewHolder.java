/*
 * Caches a user row's name view and checkbox so that recycled rows are rebound without new
 * lookups.
 */
package com.talvoza.cpanel.functions.postrges.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

class UserAccountViewHolder {
	TextView nameView;
	CheckBox checkBox;
	final UserAccountAdapter adapter;

	UserAccountViewHolder(UserAccountAdapter adapter) {
		this.adapter = adapter;
	}
}
