/*
 * Holds the four text views of one notification row, stored as the row's tag for reuse.
 */
package com.talvoza.cpanel.adapter;

import android.widget.TextView;

class NotificationViewHolder {
	TextView titleView;
	TextView byView;
	TextView dateView;
	TextView descriptionView;
	final NotificationsAdapter adapter;

	NotificationViewHolder(NotificationsAdapter adapter) {
		this.adapter = adapter;
	}
}
