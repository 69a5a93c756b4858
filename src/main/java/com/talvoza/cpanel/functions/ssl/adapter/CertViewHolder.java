package com.talvoza.cpanel.functions.ssl.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * The Class CertViewHolder.
 *
 */
class CertViewHolder {
	
	/** The adapter. */
	final SslCertAdapter adapter;
	
	/** The host view. */
	TextView hostView;

	/** The check box. */
	CheckBox checkBox;
	
	/**
	 * Instantiates a new cert view holder.
	 *
	 * @param outer {@link SslCertAdapter}
	 */
	CertViewHolder(SslCertAdapter outer){
		// Caches one row's views in the row tag for reuse by SslCertAdapter.getView.
		adapter = outer;
	}
	
}
