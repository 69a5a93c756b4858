/*
 * Caches one row's command text, line key text and checkbox so getView can skip repeated view
 * lookups.
 */
package com.talvoza.cpanel.functions.cronjob.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class ViewHolder {

	final CronjobListAdapter adapter;
	TextView commandText;
	TextView linekeyText;
	CheckBox checkBox;
	
	
	ViewHolder (CronjobListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
