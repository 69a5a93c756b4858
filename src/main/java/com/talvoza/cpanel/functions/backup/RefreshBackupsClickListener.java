/*
 * Reloads the backup list when the refresh icon is clicked, through refreshList, which also clears
 * the filter and shows the loading view.
 */
package com.talvoza.cpanel.functions.backup;

import android.view.View;

class RefreshBackupsClickListener implements View.OnClickListener {
	final BackupListFragment fragment;

	RefreshBackupsClickListener(BackupListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.refreshList();
	}
}
