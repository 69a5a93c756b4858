/*
 * Registers with GCM off the main thread using the app's sender id, then hands the new id to
 * sendRegistrationToServer and persists it with the current app version via storeRegistrationId.
 */
package com.talvoza.cpanel.common;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

class RegisterGcmTask extends AsyncTask<Void, Void, String> {

	final ApplicationClass app;

	RegisterGcmTask(ApplicationClass app) {
		super();
		this.app = app;
	}

	@Override
	protected String doInBackground(Void... params) {
		String msg = "";
		try {
			if (app.gcm == null) {
				app.gcm = GoogleCloudMessaging.getInstance(app.context);
			}
			app.registrationId = app.gcm.register(app.senderId);
			msg = "Device registered, registration ID=" + app.registrationId;
			// Send the regID to the server and persist it - no need to register again.
			app.sendRegistrationToServer();
			app.storeRegistrationId(app.context, app.registrationId);
		} catch (IOException ex) {
			msg = "Error :" + ex.getMessage();
		}
		return msg;
	}

	@Override
	protected void onPostExecute(String msg) {
		onRegistered(msg);

	}

	/**
	 * Empty hook receiving the result or error text; subclasses can override it.
	 */
	protected void onRegistered(String message) {

	}
}
