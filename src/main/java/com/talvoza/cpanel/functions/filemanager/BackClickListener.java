package com.talvoza.cpanel.functions.filemanager;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final FileManagerFragment manager;

	BackClickListener(FileManagerFragment manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		manager.getFragmentManager().popBackStack();
	}
}
