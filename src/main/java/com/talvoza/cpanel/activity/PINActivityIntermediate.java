package com.talvoza.cpanel.activity;

import android.app.Activity;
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

public class PINActivityIntermediate extends Activity {
	EditText pinField;
	Context context;
	final String screenName = "PIN Intermediate Login Screen";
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
					setResult(1);
					finish();
				} else {
					Toast.makeText(context, "Invalid PIN. Please try again.", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				Logger.logError("" + e.getMessage());
			}
		}
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		super.onBackPressed();
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(this, screenName);
	}
}
