package com.talvoza.cpanel.functions;

import android.view.View;

/**
 * Hides the keyboard and opens or closes the drawer.
 */
class DrawerToggleClickListener implements View.OnClickListener{
	final HomeScreenActivity activity;
	DrawerToggleClickListener(HomeScreenActivity _activity){
		activity =_activity;
	}
	@Override
	public void onClick(View v) {
		activity.hideKeyboardAndToggleDrawer();
	}
}
