/*
 * Caches one account row's username text and check box so getView looks them up once.
 */
package com.talvoza.cpanel.functions.mysql.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class UserAccountViewHolder {
	TextView userNameView;
	CheckBox checkMark;
	final UserAccountAdapter adapter;

	UserAccountViewHolder(UserAccountAdapter adapter) {
		this.adapter = adapter;
	}
}
