/*
 * Closes the current search screen by popping the top fragment back-stack entry when the back
 * button is tapped.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final FileManagerSearchFragment manager;

	BackClickListener(FileManagerSearchFragment manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		// Only the newest back-stack entry is popped, so the screen beneath comes back.
		manager.getFragmentManager().popBackStack();
	}
}
