/*
 * Fetches the backup list in the background and applies the result to BackupListFragment.
 * doInBackground sends only the first request passed to execute, over HTTPS through ServiceClient.
 * onPostExecute hands the response to handleResponse. For request id 1, handleResponse checks the
 * cpanelresult event, then either parses the list into fragment.backups and signals the fragment's
 * handler, or shows an error dialog and switches to the error child.
 */
package com.talvoza.cpanel.functions.backup;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.backup.model.BackupList;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.util.Logger;

import org.json.JSONObject;

class LoadBackupsTask extends AsyncTask<ServiceRequest, Integer, ServiceResponse> {
	final BackupListFragment fragment;

	LoadBackupsTask(BackupListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected ServiceResponse doInBackground(ServiceRequest... msg) {
		return this.executeRequest(msg);
	}

	@Override
	protected void onPostExecute(ServiceResponse response) {
		this.handleResponse(response);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected ServiceResponse executeRequest(ServiceRequest... msg) {
		ServiceResponse response = ServiceClient.sendHttps(
				fragment.context, msg[0]);

		return response;
	}

	protected void handleResponse(ServiceResponse response) {
		super.onPostExecute(response);
		try {
			if (response.isSuccess()) {
				JSONObject data = new JSONObject(response.getContent());
				switch (response.getRequestId()) {

				case 1:

					// Success requires cpanelresult.event.result to be the string "1". A missing
					// cpanelresult or event takes the error branch, while a missing result key
					// throws into the catch block.
					if (data.has("cpanelresult")
							&& data.getJSONObject("cpanelresult")
									.has("event")
							&& data.getJSONObject("cpanelresult")
									.getJSONObject("event").getString("result")
									.equals("1")) {

						// A new BackupList replaces the old one before parsing. Message 0 then
						// tells ListMessageHandler to rebuild the adapter.
						fragment.backups = new BackupList();
						fragment.backups.parseBackups(response.getContent());
						fragment.handler.sendEmptyMessage(0);
					} else {
						// optJSONObject and optString keep a missing error from throwing; with no
						// cpanelresult at all, the message is empty.
						JSONObject cpanelResult = data.optJSONObject("cpanelresult");
						fragment.errorMessage = cpanelResult != null
								? cpanelResult.optString("error") : "";
						
						response.setContent(fragment.errorMessage);
						// The response is rewritten with the server's error text and status 3000
						// before it is handed to the shared error dialog.
						response.setStatusCode(3000);
						
						CommonUtils.showErrorDialog(fragment.getActivity(), response, fragment.title, null, null);
						fragment.flipper
								.setDisplayedChild(fragment.viewError);
					}

					break;
				}
			} else {
				CommonUtils.showErrorDialog(fragment.getActivity(), response, fragment.title, null, null);

				// Couldn't connect to server
				fragment.flipper.setDisplayedChild(fragment.viewError);
			}
		} catch (Exception e) {
			// Parse failures are logged, reported and the flipper leaves the loading child.
			Logger.logError("" + e.getMessage());
			// A null response makes isSuccess throw and lands here. No dialog is shown in that
			// case, but the error child still replaces the loading view.
			if (response != null) {
				response.setContent("Unknown error");
				response.setStatusCode(3000);
				CommonUtils.showErrorDialog(fragment.getActivity(), response, fragment.title, null, null);
			}
			fragment.flipper.setDisplayedChild(fragment.viewError);
		}
	}
}
