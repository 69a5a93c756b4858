package com.talvoza.cpanel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.model.NotificationsModel;
import com.talvoza.cpanel.util.FontUtils;

public class NotificationDetailActivity extends Activity {
	Context context;
	NotificationsModel notification;
	final String screenName = "Notification Detail Screen";
	boolean paused = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppConfig.isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.activity_notification);
		context = this;
		notification = (NotificationsModel) getIntent().getSerializableExtra("item");
		((TextView) findViewById(R.id.txtListNotificationBy)).setText(notification.getMessageBy());
		((TextView) findViewById(R.id.txtListNotificationDate)).setText(notification.getDate());
		((TextView) findViewById(R.id.txtListNotificationDesc)).setText(notification.getDescription());
		((TextView) findViewById(R.id.txtListNotificationTitle)).setText(notification.getTitle());

		FontUtils.applyFont(((TextView) findViewById(R.id.txtListNotificationBy)), context);
		FontUtils.applyFont(((TextView) findViewById(R.id.txtListNotificationDate)), context);
		FontUtils.applyFont(((TextView) findViewById(R.id.txtListNotificationDesc)), context);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(this, screenName);
	}

	@Override
	public void onBackPressed() {
		setResult(1);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2333 && resultCode == 1) {
			paused = false;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();

		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (paused) {
			Intent i = new Intent();
			i.setClass(getApplicationContext(), PINActivityIntermediate.class);
			startActivityForResult(i, 2333);
		}
	}
}
