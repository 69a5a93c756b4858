/*
 * Edits the security PIN and the user's profile and notification settings. When opened with an
 * isFromSplash extra, it hides the submit area and saveSettings also demands a PIN. Otherwise the
 * form is filled from AppConfig.prefs and the main button is relabelled for updating the PIN.
 * savePin stores an encrypted PIN in preferences, while saveSettings hands a POST request with
 * profile and device details to SaveSettingsTask. The pause, resume and result handlers together
 * bring up the PIN screen whenever the activity returns from the background.
 */
package com.talvoza.cpanel.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Crypto;
import com.talvoza.cpanel.util.FontUtils;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class SettingActivity extends Activity {

	EditText pinField, pinConfirmField,firstNameField ,lastNameField, emailField;
	CheckBox notificationCheckBox, soundCheckBox, vibrateCheckBox;
	Context context;
	/**
	 * True only when the activity was started with the isFromSplash extra; it makes the PIN fields
	 * mandatory in saveSettings.
	 */
	boolean fromSplash = false;
	ProgressDialog progressDialog;

	public SettingActivity() {

		screenName = "Save PIN Information";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Tablets are locked to landscape, phones to portrait.
		if (AppConfig.isTablet) {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_setting);
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage(getString(R.string.loading_));
		this.progressDialog.setCanceledOnTouchOutside(false);
		context = this;
		pinField = (EditText) findViewById(R.id.edAddPin);
		pinConfirmField = (EditText) findViewById(R.id.edAddPinConfirm);
		firstNameField=(EditText) findViewById(R.id.edFirstName);
		lastNameField=(EditText) findViewById(R.id.edLastName);
		emailField=(EditText) findViewById(R.id.edEmail);
		notificationCheckBox = (CheckBox) findViewById(R.id.cbNotification);
		soundCheckBox = (CheckBox) findViewById(R.id.cbSound);
		vibrateCheckBox = (CheckBox) findViewById(R.id.cbVibrate);
		
		FontUtils.applyFont(pinConfirmField, this);
		FontUtils.applyFont(pinField, this);
		FontUtils.applyFont((Button) findViewById(R.id.btn), this);
		FontUtils.applyFont((Button) findViewById(R.id.btnSubmit), this);
		
		if (getIntent().hasExtra("isFromSplash")) {

			((LinearLayout)findViewById(R.id.llSubmit)).setVisibility(View.GONE);
			fromSplash = true;
		} else {
			// Missing preference keys show as empty fields and unticked boxes.
			firstNameField.setText(AppConfig.prefs.getString("fname", "") + "");
			lastNameField.setText(AppConfig.prefs.getString("lname", "") + "");
			emailField.setText(AppConfig.prefs.getString("email", "") + "");
			notificationCheckBox.setChecked(AppConfig.prefs.getBoolean("notification", false));
			soundCheckBox.setChecked(AppConfig.prefs.getBoolean("sound", false));
			vibrateCheckBox.setChecked(AppConfig.prefs.getBoolean("vibrate", false));

			((Button) findViewById(R.id.btn)).setText(getResources().getString(
					R.string.update_pin));
			((LinearLayout)findViewById(R.id.llSubmit)).setVisibility(View.VISIBLE);
			fromSplash = false;

		}

		((Button) findViewById(R.id.btn)).setOnClickListener(new SaveSettingsOrPinClickListener(this));
		((Button) findViewById(R.id.btnSubmit)).setOnClickListener(new SaveSettingsClickListener(this));
		findViewById(R.id.imgSettingBack).setOnClickListener(new CancelSettingClickListener(this));
	}
	
	

	/**
	 * Checks run in order and only the first failure is reported: both fields filled, both
	 * identical as typed, then at least 4 characters after trimming. For example "12  " typed
	 * twice matches but trims to length 2, so it is rejected.
	 */
	public void savePin() {

		if (TextUtils.isEmpty(pinField.getText().toString())
				|| TextUtils.isEmpty(pinConfirmField.getText().toString())) {

			Toast.makeText(context, R.string.all_fields_are_required_, Toast.LENGTH_LONG).show();

		} else if (!pinField.getText().toString()
				.equals(pinConfirmField.getText().toString())) {

			Toast.makeText(context, R.string.security_pin_is_not_matching_, Toast.LENGTH_LONG)
					.show();

		} else if (pinField.getText().toString().trim().length() < 4) {

			pinField.setError(getString(R.string.please_enter_atleast_4_character));
		} else {

			SharedPreferences.Editor editor = AppConfig.prefs.edit();
			// The trimmed PIN is encrypted and stored under "isCrypt"; commit writes it
			// synchronously before the fields are cleared.
			editor.putString("isCrypt", Crypto.encrypt(pinField.getText()
					.toString().trim()));
			editor.commit();
			pinField.setText("");
			pinConfirmField.setText("");
			Toast.makeText(context, R.string.pin_updated_successfully_, Toast.LENGTH_LONG).show();
		}

	}
	
	/**
	 * Validates in order and stops at the first problem: first name, last name, email present,
	 * email format, then three PIN checks that apply only when fromSplash. The format test uses
	 * the untrimmed text, so leading or trailing spaces make an otherwise valid email fail.
	 */
	public void saveSettings() {
		
		if(TextUtils.isEmpty(firstNameField.getText().toString().trim())){
			firstNameField.setError("Field cannot be empty");
			changeFocus(firstNameField);
		}
			
		else if(TextUtils.isEmpty(lastNameField.getText().toString().trim())){
			lastNameField.setError("Field cannot be empty");
			changeFocus(lastNameField);
		}
		
		else if(TextUtils.isEmpty(emailField.getText().toString().trim())){
			emailField.setError(getString(R.string.email_cannot_be_empty));
			changeFocus(emailField);
		}
		
		else if(!Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches()){
			emailField.setError("Invalid Email Address");
			changeFocus(emailField);
		}
		
		else if (fromSplash && (TextUtils.isEmpty(pinField.getText().toString())
				|| TextUtils.isEmpty(pinConfirmField.getText().toString()))) {

			Toast.makeText(context, R.string.all_fields_are_required_, Toast.LENGTH_LONG).show();

		} else if (fromSplash && !pinField.getText().toString()
				.equals(pinConfirmField.getText().toString())) {

			Toast.makeText(context, R.string.security_pin_is_not_matching_, Toast.LENGTH_LONG)
					.show();

		} else if (fromSplash && pinField.getText().toString().trim().length() < 4) {

			pinField.setError(getString(R.string.please_enter_atleast_4_character));

		}else {
			
			// Request id 1 and an empty path; every value travels as a form parameter, with each
			// checkbox sent as Y or N.
			ServiceRequest serviceRequest = new ServiceRequest();
			serviceRequest.setRequestId(1);
			serviceRequest.setPath("");
			serviceRequest.setMethod(HttpPost.METHOD_NAME);
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("action", "updatedevicesettings"));
			nameValuePairs.add(new BasicNameValuePair("imei", AppConfig.imei));
			nameValuePairs.add(new BasicNameValuePair("device", AppConfig.deviceModel));
			nameValuePairs.add(new BasicNameValuePair("country", AppConfig.country));
			nameValuePairs.add(new BasicNameValuePair("os", "android"));
			
			nameValuePairs.add(new BasicNameValuePair("firstname", firstNameField.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("lastname", lastNameField.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("email", emailField.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("pushnotification", notificationCheckBox.isChecked()?"Y":"N"));
			nameValuePairs.add(new BasicNameValuePair("sound", soundCheckBox.isChecked()?"Y":"N"));
			nameValuePairs.add(new BasicNameValuePair("vibrate", vibrateCheckBox.isChecked()?"Y":"N"));
			
			serviceRequest.setParams(nameValuePairs);
			serviceRequest.setBaseUrl("http://cp.hosting.example/api.php?");
			
			new SaveSettingsTask(SettingActivity.this).execute(serviceRequest);
		}

	}
	
	/**
	 * Moves focus to the field whose error was just set.
	 */
	public void changeFocus(View view) {
		
		view.requestFocus();
	}
	

	final String screenName;
	// Set when the activity goes to the background so the PIN is asked again on return
	boolean pinCheckPending;

	@Override
	public void onStart() {

		super.onStart();
		CommonUtils.trackScreen(this, screenName);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 2333 is the request code used in onResume. Android delivers this result before onResume
		// runs, so result code 1 clears the flag and no new PIN screen starts; any other code
		// leaves it set, and the PIN screen is launched again.
		if (requestCode == 2333) {
			if (resultCode == 1) {
				pinCheckPending = false;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Starting the PIN screen also pauses this activity and sets the flag again, which is why
		// only the result handler clears it.
		pinCheckPending = true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// On first launch the flag is false, so no PIN is asked for until the activity has been
		// paused once.
		if (pinCheckPending) {
			Intent i = new Intent();
			i.setClass(getApplicationContext(), PINActivityIntermediate.class);
			startActivityForResult(i, 2333);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Sets result code 1 before the normal back handling finishes the activity.
		setResult(1);
		super.onBackPressed();
	}
}
