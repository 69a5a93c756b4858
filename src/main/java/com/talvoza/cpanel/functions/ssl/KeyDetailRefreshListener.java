/*
 * Refresh icon handler for the key detail screen; each click reruns loadKeyDetail for the same
 * host.
 */
package com.talvoza.cpanel.functions.ssl;

import android.view.View;

class KeyDetailRefreshListener implements View.OnClickListener {
	final KeyDetailFragment	holder;

	KeyDetailRefreshListener( KeyDetailFragment holder ) {
		this.holder = holder;
	}

	@Override
	public void onClick( View v )
	{
		holder.loadKeyDetail();
	}
}
