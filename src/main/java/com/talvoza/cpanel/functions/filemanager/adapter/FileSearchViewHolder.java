/*
 * Caches one search row's child views so FileSearchAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.talvoza.cpanel.functions.filemanager.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FileSearchViewHolder {

	final FileSearchAdapter adapter;
	TextView nameView;
	TextView sizeView;
	TextView dateView;
	CheckBox checkBox;
	ImageView iconView;

	FileSearchViewHolder(FileSearchAdapter adapter) {
		this.adapter = adapter;
	}
}
