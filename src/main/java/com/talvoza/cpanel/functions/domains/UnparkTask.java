/*
 * Runs one unpark request of a bulk delete and reports its outcome to the fragment's
 * TaskProgressDialog. doInBackground sends params[0] over HTTPS. On the UI thread, handleResponse
 * marks the item done only when the event result is "1" and the reply has no error key. Otherwise
 * it marks the item failed and attaches an error dialog built from the response. Unlike
 * AddParkTask, it shows no progress dialog of its own.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class UnparkTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {
	final ParkDomainListFragment fragment;

	UnparkTask(ParkDomainListFragment parkDomainListFragment) {
		fragment = parkDomainListFragment;
	}

	@Override
	protected ServiceResponse doInBackground(ServiceRequest... params) {
		return sendRequest(params);
	}

	@Override
	protected void onPostExecute(ServiceResponse response) {
		handleResponse(response);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected ServiceResponse sendRequest(ServiceRequest... params) {
		return ServiceClient.sendHttps(fragment.context, params[0]);
	}

	protected void handleResponse(ServiceResponse response) {
		super.onPostExecute(response);
		if (response.isSuccess()) {
			try {
				JSONObject joResult = new JSONObject(response.getContent());
				if (joResult.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
					if (joResult.getJSONObject("cpanelresult").has("error")) {
						fragment.lastMessage = joResult.getJSONObject("cpanelresult").getString("error");
						response.setContent(fragment.lastMessage);
						response.setStatusCode(3000);
						// The response is rewritten to status 3000 with the server's error text,
						// so the attached error dialog shows that text.
						fragment.deleteDialog.updateTaskStatus(response, fragment.statusFailed, CommonUtils.buildErrorDialog(response, fragment.context, fragment.pageTitle));
					} else {
						fragment.deleteDialog.updateTaskStatus(response, fragment.statusDone, null);
					}
				} else {
					// optString does not throw when the error key is missing, so this path still
					// marks the item failed instead of falling into the catch.
					fragment.lastMessage = joResult.getJSONObject("cpanelresult").optString("error");
					response.setContent(fragment.lastMessage);
					response.setStatusCode(3000);
					fragment.deleteDialog.updateTaskStatus(response, fragment.statusFailed, CommonUtils.buildErrorDialog(response, fragment.context, fragment.pageTitle));
				}
			} catch (Exception e) {
				// A parse error or a missing key marks the item failed, and the error dialog is
				// built from the response as received.
				Logger.logError("" + e.getMessage());
				fragment.deleteDialog.updateTaskStatus(response, fragment.statusFailed, CommonUtils.buildErrorDialog(response, fragment.context, fragment.pageTitle));
			}
		} else {
			// A response that was not successful is passed on unchanged for the error dialog.
			fragment.deleteDialog.updateTaskStatus(response, fragment.statusFailed, CommonUtils.buildErrorDialog(response, fragment.context, fragment.pageTitle));
		}
	}

}
