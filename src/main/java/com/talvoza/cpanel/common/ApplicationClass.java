package com.talvoza.cpanel.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ApplicationClass extends Application {

	Context context;
	GoogleCloudMessaging gcm;
	AtomicInteger requestCounter = new AtomicInteger();

	String registrationId;
	// Project number from the Google Developers console.
	String senderId = "YOUR_GCM_SENDER_ID";

	public ApplicationClass() {
		super();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		context = this;
		AppConfig.prefs = getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
		AppConfig.isTablet = getResources().getBoolean(R.bool.is_tablet);
		collectDeviceInfo();
		loadExternalLinks();
		AppConfig.username = AppConfig.prefs.getString("username", "");
		AppConfig.password = AppConfig.prefs.getString("pass", "");
		AppConfig.domain = AppConfig.prefs.getString("domain", "");
		AppConfig.ipAddress = AppConfig.prefs.getString("ipaddress", "");
		AppConfig.serverId = AppConfig.prefs.getString("serverid", "");

		if (isPlayServicesAvailable()) {
			// Caching the services instance
			gcm = GoogleCloudMessaging.getInstance(this);
			registrationId = getRegistrationId(context);
			Log.e("GCM ******** ", registrationId + "");
			// Check if regId already exists
			if (registrationId.isEmpty()) {
				registerInBackground();

			} else {

				sendRegistrationToServer();
			}
		} else {
			Log.e("BrandedCpanel", "No valid Google Play Services APK found.");
		}
	}

	private boolean isPlayServicesAvailable() {
		// First check if Google Play Services is available
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (resultCode == ConnectionResult.SUCCESS) {

			return true;
		} else {
			if (!GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				Log.i("BrandedCpanel", "This device is not supported.");
			}
		}
		return false;
	}

	synchronized Tracker getTracker() {
		Tracker tracker = null;
		try {
			tracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");

			return tracker;
		} catch (Exception e) {
			Logger.logError("" + e.getMessage());
		}
		return tracker;

	}

	/**
	 * Stores the registration ID and app versionCode in the application's
	 * {@code SharedPreferences}.
	 * 
	 * @param context
	 *            application's context.
	 * @param regId
	 *            registration ID
	 */
	final void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGcmPreferences(context);
		int appVersion = getAppVersion(context);
		Log.i("BrandedCpanel", "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("registration_id", regId);
		editor.putInt("appVersion", appVersion);
		editor.commit();
	}

	/**
	 * Gets the current registration ID for application on GCM service, if there
	 * is one.
	 * <p>
	 * If result is empty, the app needs to register.
	 * 
	 * @return registration ID, or empty string if there is no existing
	 *         registration ID.
	 */
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGcmPreferences(context);
		String registrationId = prefs.getString("registration_id", "");
		if (registrationId.isEmpty()) {
			Log.i("BrandedCpanel", "Registration not found.");
			return "";
		}
		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.i("BrandedCpanel", "App version changed.");
			return "";
		}
		return registrationId;
	}

	/**
	 * Registers the application with GCM servers asynchronously.
	 * <p>
	 * Stores the registration ID and app versionCode in the application's
	 * shared preferences.
	 */
	private void registerInBackground() {

		RegisterGcmTask task = new RegisterGcmTask(this);
		task.execute(null, null, null);

	}

	/**
	 * @return Application's {@code SharedPreferences}.
	 */
	private SharedPreferences getGcmPreferences(Context context) {

		return AppConfig.prefs;
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Sends the registration ID together with the device details to the
	 * server.
	 */

	final void sendRegistrationToServer() {
		Log.e("GCM ******** ", registrationId + "");
		RegisterDeviceTask task = new RegisterDeviceTask(this);
		ServiceRequest serviceRequest = new ServiceRequest();

		serviceRequest.setRequestId(1);
		serviceRequest.setRawResponse(true);
		serviceRequest.setPath("");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "registerdevicetoken"));
		params.add(new BasicNameValuePair("imei", AppConfig.imei));
		params.add(new BasicNameValuePair("device", AppConfig.deviceModel));
		params.add(new BasicNameValuePair("country", AppConfig.country));
		params.add(new BasicNameValuePair("token", registrationId));
		params.add(new BasicNameValuePair("os", "android"));
		serviceRequest.setParams(params);
		serviceRequest.setMethod("POST");
		serviceRequest.setBaseUrl("http://cp.hosting.example/api.php?");
		task.execute(serviceRequest);

	}

	public void collectDeviceInfo() {
		final TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		AppConfig.imei = tm.getDeviceId() == null ? Build.SERIAL : tm.getDeviceId();
		if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
			AppConfig.country = tm.getSimCountryIso().toUpperCase();
		} else if (!TextUtils.isEmpty(tm.getNetworkCountryIso())) {
			AppConfig.country = tm.getNetworkCountryIso().toUpperCase();
		} else if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			AppConfig.country = "";
		}
		AppConfig.deviceModel = Build.MODEL;
	}

	public void loadExternalLinks() {
		LoadLinksTask task = new LoadLinksTask(this);
		ServiceRequest serviceRequest = new ServiceRequest();

		serviceRequest.setRequestId(2);
		serviceRequest.setRawResponse(true);
		serviceRequest.setPath("");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "listexternalinks"));
		params.add(new BasicNameValuePair("imei", AppConfig.imei));
		params.add(new BasicNameValuePair("device", AppConfig.deviceModel));
		params.add(new BasicNameValuePair("country", AppConfig.country));
		params.add(new BasicNameValuePair("os", "android"));
		serviceRequest.setParams(params);
		serviceRequest.setMethod("POST");
		serviceRequest.setBaseUrl("http://cp.hosting.example/api.php?");
		task.execute(serviceRequest);

	}

}
