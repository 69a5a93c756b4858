package com.talvoza.cpanel.functions.ssl.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * The Class CsrViewHolder.
 *
 */
class CsrViewHolder {
	
	/** The adapter. */
	final CsrListAdapter adapter;
	
	/** The host view. */
	TextView hostView;

	/** The check box. */
	CheckBox checkBox;
	
	/**
	 * Caches one row's host text and checkbox for the given CsrListAdapter.
	 */
	CsrViewHolder(CsrListAdapter outer){
		adapter = outer;
	}
}
