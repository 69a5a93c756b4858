package com.talvoza.cpanel.activity;

import android.view.View;

class TestClickListener implements View.OnClickListener {
	final SettingActivity activity;
	
	TestClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onClickTest();
	}
}
