/*
 * Holds one list row's text views so a recycled row needs no findViewById calls.
 */
package com.talvoza.cpanel.functions.cloudlinux.adapter;

import android.widget.TextView;

    class ViewHolder {
    	final CloudLinuxAdapter adapter;
    	ViewHolder(CloudLinuxAdapter adapter) {
			this.adapter = adapter;
		}
        TextView periodText;
        TextView keyText;
    }
