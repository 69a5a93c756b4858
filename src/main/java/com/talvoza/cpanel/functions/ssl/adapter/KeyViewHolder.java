package com.talvoza.cpanel.functions.ssl.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * The Class KeyViewHolder.
 *
 */
class KeyViewHolder {
	
	/** The adapter. */
	final SslKeyAdapter adapter;
	
	/** The host view. */
	TextView hostView;

	/** The check box. */
	CheckBox checkBox;
	
	/**
	 * Instantiates a new key view holder.
	 *
	 * @param outer {@link SslKeyAdapter}
	 */
	KeyViewHolder(SslKeyAdapter outer){
		// Caches one row's views in the row tag for reuse by SslKeyAdapter.getView.
		adapter = outer;
	}
	
}
