/*
 * Caches one listing row's child views so FileListingAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.talvoza.cpanel.functions.filemanager.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FileViewHolder {

	final FileListingAdapter adapter;
	TextView nameView;
	TextView sizeView;
	TextView dateView;
	CheckBox checkBox;
	ImageView iconView;

	FileViewHolder(FileListingAdapter adapter) {
		this.adapter = adapter;
	}
}
