/*
 * Sends a device-registration request over plain HTTP and, on the main thread, handles the reply
 * by its request id. Id 1, used by ApplicationClass.sendRegistrationToServer, only logs success or
 * the failure content and status; id 2 stores the URL-encoded content under the links preference
 * whatever the success flag.
 */
package com.talvoza.cpanel.common;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import java.net.URLEncoder;

class RegisterDeviceTask extends AsyncTask<ServiceRequest, Integer, ServiceResponse> {

	final ApplicationClass app;

	RegisterDeviceTask(ApplicationClass app) {
		super();
		this.app = app;
	}

	@Override
	protected ServiceResponse doInBackground(ServiceRequest... params) {
		return doRequest(params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected void onPostExecute(ServiceResponse response) {
		handleResponse(response);
	}

	/**
	 * Only the first request passed to execute is sent.
	 */
	protected ServiceResponse doRequest(ServiceRequest... params) {
		return ServiceClient.sendHttp(app.context, params[0]);
	}

	/**
	 * Any other request id is ignored.
	 */
	protected void handleResponse(ServiceResponse response) {
		super.onPostExecute(response);
		if (response.getRequestId() == 1) {
			if (response.isSuccess()) {

				if (response.getRequestId() == 1) {
					Logger.logError("####***#### Registered on Server");
				}
			} else {
				Logger.logError("####***####" + response.getContent() + "\n------\n" + response.getStatusMessage());
			}

		} else if (response.getRequestId() == 2) {
			SharedPreferences.Editor editor = AppConfig.prefs.edit();
			editor.putString("links", URLEncoder.encode(response.getContent()));
			editor.commit();
		}

	}

}
