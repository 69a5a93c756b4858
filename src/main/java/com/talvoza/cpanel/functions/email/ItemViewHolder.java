/*
 * Holds one row's title, container, input field and checkbox, together with the
 * ArchiveConfigFragment passed to the constructor.
 */
package com.talvoza.cpanel.functions.email;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {
	final ArchiveConfigFragment adapter;
	TextView title;
	LinearLayout container;
	EditText input;
	CheckBox checkBox;

	ItemViewHolder(ArchiveConfigFragment adapter) {
		this.adapter = adapter;
	}
}
