/*
 * Re-runs the contact-info and theme-base commands when the refresh icon is clicked, replacing the
 * previous command queue.
 */
package com.talvoza.cpanel.functions.backup;

import android.view.View;

class RefreshCommandsClickListener implements View.OnClickListener {
	final GenerateBackupFragment fragment;

	RefreshCommandsClickListener(GenerateBackupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.runCommands();
	}
}
