/*
 * Sets the static HomeScreenSlideActivity.skipPin flag, then finishes the activity, so the flag is
 * set before finishing begins.
 */
package com.talvoza.cpanel.functions;

import android.view.View;

import com.talvoza.cpanel.activity.HomeScreenSlideActivity;

class CloseClickListener implements View.OnClickListener{
	final HomeScreenActivity activity;
	CloseClickListener(HomeScreenActivity _activity){
		activity =_activity;
	}
	@Override
	public void onClick(View v) {
		HomeScreenSlideActivity.skipPin = true;
		activity.finish();
	}
}
