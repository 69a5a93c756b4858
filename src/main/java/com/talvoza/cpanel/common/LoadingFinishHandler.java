/*
 * Ends the loading activity on any message it receives, marking isExiting first so onPause uses
 * the exit transition.
 */
package com.talvoza.cpanel.common;

import android.os.Handler;
import android.os.Message;

class LoadingFinishHandler extends Handler {
	final LoadingLoginActivity activity;

	LoadingFinishHandler(LoadingLoginActivity activity) {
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
