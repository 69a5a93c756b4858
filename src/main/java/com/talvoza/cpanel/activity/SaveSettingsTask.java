/*
 * Sends the settings request while the activity's progress dialog is showing. On success it stores
 * the form's names, email and the vibrate, sound and notification switches in AppConfig.prefs.
 * When the activity came from the splash screen, it also stores the trimmed PIN, passed through
 * Crypto.encrypt, under "isCrypt" and shows a toast. The activity then closes, and it opens
 * PINActivity first unless the intent has the isFromHome extra. A failed response only dismisses
 * the progress dialog and leaves the screen open.
 */
package com.talvoza.cpanel.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.util.Crypto;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

class SaveSettingsTask extends AsyncTask<ServiceRequest,Void,ServiceResponse> {
	
	final SettingActivity activity;
	
	SaveSettingsTask(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected ServiceResponse doInBackground(ServiceRequest... params) {
		return requestInBackground(params);
	}

	@Override
	protected void onPostExecute(ServiceResponse result) {
		handleResult(result);
	}

	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// onPreExecute runs on the UI thread, so the dialog is visible before the background
		// request starts.
		activity.progressDialog.show();
	}

	protected ServiceResponse requestInBackground(ServiceRequest... params) {
		return ServiceClient.sendHttp(activity.context, params[0]);
	}
	
	protected void handleResult(ServiceResponse result) {
		super.onPostExecute(result);
		
		activity.progressDialog.dismiss();
		if (result.isSuccess()) {
			SharedPreferences.Editor editor = AppConfig.prefs.edit();
			
			try {
				
				// The PIN is written only in the splash flow. In any other flow the stored isCrypt
				// value is left as it was.
				if (activity.fromSplash)
					editor.putString("isCrypt", Crypto.encrypt(activity.pinField.getText().toString().trim()));
				editor.putString("fname", activity.firstNameField.getText().toString());
		        editor.putString("lname", activity.lastNameField.getText().toString());
		        editor.putString("email", activity.emailField.getText().toString());
		        editor.putBoolean("vibrate", activity.vibrateCheckBox.isChecked());
		        editor.putBoolean("sound", activity.soundCheckBox.isChecked());
		        editor.putBoolean("notification", activity.notificationCheckBox.isChecked());
				// commit writes synchronously, so the values are saved before any activity is
				// started below.
				editor.commit();
				
				// If anything in the try block throws, nothing is committed and the toast is
				// skipped. The navigation below still runs.
				if (activity.fromSplash) {
					Toast.makeText(activity.context, R.string.pin_stored_successfully_, Toast.LENGTH_LONG).show();
					activity.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Only the presence of the isFromHome extra is checked; its value is never read.
			if (activity.getIntent().hasExtra("isFromHome")) {
				activity.finish();
			} else {
				Intent intent = new Intent();
		        intent.setClass(activity.context, PINActivity.class);
		        activity.startActivity(intent);
				activity.finish();
			}
				
			
		}
	}
}
