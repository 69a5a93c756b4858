/*
 * Shows a splash screen for three seconds, then replaces itself with either the settings screen or
 * the PIN screen. onCreate locks orientation to landscape on tablets and portrait otherwise, then
 * posts a SplashDelayTask, which calls back into openNextScreen once the delay ends.
 */
package com.talvoza.cpanel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.crashlytics.android.Crashlytics;
import com.talvoza.cpanel.activity.PINActivity;
import com.talvoza.cpanel.activity.SettingActivity;
import com.talvoza.cpanel.common.AppConfig;

public class Splash extends Activity {
	Context context = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// crashlytics
		Crashlytics.start(this);
		if (AppConfig.isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		// initialise variables
		context = this;
		new Handler().postDelayed(new SplashDelayTask(this), 3000);
	}

	public void openNextScreen() {
		finish();
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		overridePendingTransition(R.animator.enter_from_right, R.animator.exit_to_left);
		// An empty or missing isCrypt preference routes to SettingActivity with isFromSplash set
		// to true; any non-empty value routes to PINActivity.
		if (AppConfig.prefs.getString("isCrypt", "").length() < 1) {
			intent.setClass(Splash.this, SettingActivity.class);
			intent.putExtra("isFromSplash", true);
		} else {
			intent.setClass(Splash.this, PINActivity.class);
		}
		startActivity(intent);
	}

	/**
	 * Back is ignored, so the splash stays until the delayed task replaces it.
	 */
	@Override
	public void onBackPressed() {
		// Do nothing
	}

}
