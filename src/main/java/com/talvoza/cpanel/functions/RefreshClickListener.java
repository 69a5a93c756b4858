package com.talvoza.cpanel.functions;

import android.view.View;

/**
 * Only hides the keyboard and closes the drawer. It starts no reload.
 */
class RefreshClickListener implements View.OnClickListener{
	final HomeScreenActivity activity;
	RefreshClickListener(HomeScreenActivity _activity){
		activity =_activity;
	}
	@Override
	public void onClick(View v) {
		activity.hideKeyboardAndCloseDrawer();
	}
}
