package com.talvoza.cpanel.activity;

import android.view.View;

class SaveOrTestClickListener implements View.OnClickListener {
	
	final SettingActivity activity;
	
	SaveOrTestClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.fromSplash)
			activity.onClickTest();
		else
			activity.savePin();
	}
}
