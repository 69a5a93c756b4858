/*
 * Caches a username row's views; its checkbox stays hidden by the adapter that created it.
 */
package com.talvoza.cpanel.functions.postrges.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

class UserListViewHolder {
	TextView nameView;
	CheckBox checkBox;
	final UserListAdapter adapter;

	UserListViewHolder(UserListAdapter adapter) {
		this.adapter = adapter;
	}
}
