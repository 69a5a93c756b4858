/*
 * Finishes the loading activity on any message, first setting isExiting so onPause picks the exit
 * transition.
 */
package com.talvoza.cpanel.common;

import android.os.Handler;
import android.os.Message;

class DashboardFinishHandler extends Handler {
	final LoadingLoginActivity activity;

	DashboardFinishHandler(LoadingLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.isExiting = true;
		activity.finish();
	}
}
