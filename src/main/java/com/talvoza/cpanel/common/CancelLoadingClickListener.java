/*
 * Cancel-button handler for the loading screen: stops whichever of the login and stats tasks is
 * still running, then finishes the activity with RESULT_FIRST_USER.
 */
package com.talvoza.cpanel.common;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

class CancelLoadingClickListener implements View.OnClickListener {
	final LoadingLoginActivity activity;

	CancelLoadingClickListener(LoadingLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.loginTask != null && activity.loginTask.getStatus() == AsyncTask.Status.RUNNING) {
			activity.loginTask.cancel(true);
		}
		if (activity.statsTask != null && activity.statsTask.getStatus() == AsyncTask.Status.RUNNING) {
			activity.statsTask.cancel(true);
		}
		// Set before finish so onPause picks the exit transition pair.
		activity.isExiting = true;
		activity.setResult(Activity.RESULT_FIRST_USER);
		activity.finish();
	}
}
