/*
 * Caches one account row's name label and checkbox so recycled rows skip view lookups.
 */
package com.talvoza.cpanel.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class AccountViewHolder {
	TextView nameView;
	CheckBox checkBox;
	final AccountAdapter adapter;

	AccountViewHolder(AccountAdapter adapter) {
		this.adapter = adapter;
	}
}
