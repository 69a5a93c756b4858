package com.talvoza.cpanel.functions.greylisting;

import android.view.View;

/**
 * Refresh starts again from the status check, not from the list.
 */
class RefreshClickListener implements View.OnClickListener {
	final GreyListFragment dialogListener;

	RefreshClickListener(GreyListFragment dialogListener) {
		this.dialogListener = dialogListener;

	}

	@Override
	public void onClick(View v) {
		dialogListener.loadStatus();
	}
}
