package com.talvoza.cpanel.activity;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Crypto;
import com.talvoza.cpanel.util.FontUtils;
import com.talvoza.cpanel.util.Logger;

public class PINActivity extends Activity {
	EditText pinField;
	Context context;
	int remainingTries = 5;
	final String screenName = "PIN Login Screen";
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppConfig.isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.activity_pin_lock);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading_));
		progressDialog.setCanceledOnTouchOutside(false);
		context = this;
		this.pinField = (EditText) findViewById(R.id.edPin);
		
		FontUtils.applyFont(((TextView)findViewById(R.id.label1)), context, "HelveticaNeueLTCom-Lt.ttf");
		FontUtils.applyFont(pinField, context);
		FontUtils.applyFont(((Button)findViewById(R.id.btn)), context);
	}

	public void onClickTest(View v) {
		if (TextUtils.isEmpty(this.pinField.getText().toString())) {
			Toast.makeText(context, R.string.all_fields_are_required_, Toast.LENGTH_LONG).show();
		} else {
			try {
				String isCrypt = AppConfig.prefs.getString("isCrypt", "");

				if (Crypto.encrypt(this.pinField.getText().toString().trim()).equals(isCrypt)) {
					Intent intent = new Intent();
					intent.setClass(context, com.talvoza.cpanel.activity.HomeScreenSlideActivity.class);
					startActivity(intent);
					overridePendingTransition(com.talvoza.cpanel.R.animator.enter_from_right, com.talvoza.cpanel.R.animator.exit_to_left);
					finish();
					
				} else {
					remainingTries -= 1;
					Builder dialog = new Builder(this);
					dialog.setTitle("cPanel");
					if (remainingTries > 0) {
						dialog.setMessage(getString(R.string.invalid_security_pin_tries_left_) + remainingTries + getString(R.string._would_you_like_to_reset_application_server_information_));
					} else {
						dialog.setMessage(R.string.invalid_security_pin_tries_excceded_would_you_like_to_reset_application_server_information_);
					}
					dialog.setPositiveButton(R.string.yes, new PinClearListener(this));
					if(remainingTries > 0){
						dialog.setNegativeButton(R.string.retry_without_colon, new DismissDialogListener(this));
					}
					dialog.setNeutralButton(R.string.cancel, new FinishActivityListener(this));
					dialog.setCancelable(remainingTries > 0);
					dialog.create().show();
				}

			} catch (Exception e) {
				Logger.logError("" + e.getMessage());
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(this, screenName);
	}
}
