/*
 * Caches the three text views of one backup row so a recycled row needs no new lookups.
 */
package com.talvoza.cpanel.functions.backup.adapter;

import android.widget.TextView;

class ViewHolder {
	
	TextView fileText;
	
	TextView statusText;
	
	TextView timeText;
	
	final BackupListAdapter adapter;
	
	
	ViewHolder(BackupListAdapter adapter) {
		this.adapter = adapter;
	}
}
