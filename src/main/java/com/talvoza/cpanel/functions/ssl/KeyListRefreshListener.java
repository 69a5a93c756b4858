/*
 * Refresh icon handler for the key list; each click reloads all keys through loadKeys.
 */
package com.talvoza.cpanel.functions.ssl;

import android.view.View;

class KeyListRefreshListener implements View.OnClickListener {
	final KeyListFragment	holder;

	KeyListRefreshListener( KeyListFragment holder ) {
		this.holder = holder;
	}

	@Override
	public void onClick( View v )
	{
		holder.loadKeys();
	}
}
