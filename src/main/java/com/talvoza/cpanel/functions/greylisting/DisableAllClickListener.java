package com.talvoza.cpanel.functions.greylisting;

import android.view.View;

class DisableAllClickListener implements View.OnClickListener {
	final GreyListFragment dialogListener;

	DisableAllClickListener(GreyListFragment dialogListener) {
		this.dialogListener = dialogListener;

	}

	@Override
	public void onClick(View v) {
		// Disables all at once, with no confirmation step, unlike enable all.
		dialogListener.setAllEnabled(false);
	}
}
