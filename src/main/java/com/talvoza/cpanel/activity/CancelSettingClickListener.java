/*
 * Handles the Cancel button on the settings screen. It returns RESULT_FIRST_USER to the caller and
 * then closes the activity.
 */
package com.talvoza.cpanel.activity;

import android.app.Activity;
import android.view.View;

class CancelSettingClickListener implements View.OnClickListener {
	final SettingActivity activity;
	
	CancelSettingClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// RESULT_FIRST_USER is a different code from RESULT_OK and RESULT_CANCELED, so the caller
		// can treat this cancel separately.
		activity.setResult(Activity.RESULT_FIRST_USER);
		activity.finish();
	}
}
