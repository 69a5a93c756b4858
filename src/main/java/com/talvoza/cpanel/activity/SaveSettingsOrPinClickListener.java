/*
 * Click handler that, on each tap, calls saveSettings if the activity's fromSplash flag is set and
 * savePin otherwise.
 */
package com.talvoza.cpanel.activity;

import android.view.View;

class SaveSettingsOrPinClickListener implements View.OnClickListener {
	
	final SettingActivity activity;
	
	SaveSettingsOrPinClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.fromSplash)
			activity.saveSettings();
		else
			activity.savePin();
	}
}
