/*
 * Background task that sends the external-links request built by
 * ApplicationClass.loadExternalLinks over plain HTTP and, back on the main thread, caches the
 * reply. doInBackground delegates to doRequest and onPostExecute to handleLinksResponse, so
 * subclasses can override either step.
 */
package com.talvoza.cpanel.common;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import java.net.URLEncoder;

class LoadLinksTask extends AsyncTask<ServiceRequest, Integer, ServiceResponse> {

	final ApplicationClass app;

	LoadLinksTask(ApplicationClass app) {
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
		handleLinksResponse(response);
	}

	protected ServiceResponse doRequest(ServiceRequest... params) {
		return ServiceClient.sendHttp(app.context, params[0]);
	}

	protected void handleLinksResponse(ServiceResponse response) {

		super.onPostExecute(response);
		// Only a successful reply overwrites the cached value; on failure the previous links stay.
		// The content is URL-encoded before it is stored.
		if (response.isSuccess()) {
			SharedPreferences.Editor editor = AppConfig.prefs.edit();
			editor.putString("links", URLEncoder.encode(response.getContent()));
			editor.commit();
		}

	}

}
