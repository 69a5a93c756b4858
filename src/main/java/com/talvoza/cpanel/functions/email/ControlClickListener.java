/*
 * Reloads the owning ArchiveConfigFragment's data on any click by calling its fetchData.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class ControlClickListener implements View.OnClickListener {

	final ArchiveConfigFragment owner;

	ControlClickListener(final ArchiveConfigFragment newOwner) {
		owner = newOwner;
	}

	@Override
	public void onClick(View v) {

		owner.fetchData();

	}

}
