/*
 * Forwards a tap on the init-cache button to the detail fragment's initCache, which builds and
 * sends the request.
 */
package com.talvoza.cpanel.functions.postrges;

import android.view.View;

class InitCacheClickListener implements View.OnClickListener {

	final PostgresDbDetailFragment fragment;

	InitCacheClickListener(PostgresDbDetailFragment fragment) {
		this.fragment = fragment;
	}

	/* View.OnClickListener */
	@Override
	public void onClick(View v) {
		fragment.initCache();
	}
}
