/*
 * Reloads the archive listing when the refresh icon is tapped, through loadArchiveListing on the
 * fragment it was built with.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class ArchiveRefreshClickListener implements View.OnClickListener {
    final ArchiveMailListFragment listFragment;
	
	ArchiveRefreshClickListener(ArchiveMailListFragment listFragment) {
        this.listFragment = listFragment;
	}
	
    @Override
	public void onClick(View v) {
		listFragment.loadArchiveListing();
	}

}
