package com.talvoza.cpanel.functions.filemanager.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's child views so recycled rows skip findViewById; stored as the row's tag.
 */
class FileViewHolder {

	final SelectionState adapter;
	TextView nameView;
	TextView sizeView;
	TextView dateView;
	CheckBox checkBox;
	ImageView iconView;

	FileViewHolder(SelectionState adapter) {
		this.adapter = adapter;
	}
}
