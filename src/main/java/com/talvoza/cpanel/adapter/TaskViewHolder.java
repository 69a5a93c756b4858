/*
 * Caches a task row's label, status flipper and dialog button so recycled rows skip view lookups.
 */
package com.talvoza.cpanel.adapter;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

class TaskViewHolder {
	TextView nameView;
	ViewFlipper statusFlipper;
	ImageView dialogButton;
	final TaskAdapter adapter;

	TaskViewHolder(TaskAdapter adapter) {
		this.adapter = adapter;
	}
}
