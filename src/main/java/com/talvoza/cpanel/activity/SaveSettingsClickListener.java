/*
 * Click handler that forwards every tap on its view to the given settings activity's saveSettings
 * method.
 */
package com.talvoza.cpanel.activity;

import android.view.View;

class SaveSettingsClickListener implements View.OnClickListener {
	final SettingActivity activity;
	
	SaveSettingsClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.saveSettings();
	}
}
