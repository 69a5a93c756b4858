/*
 * Runs one cPanel delete request in the background and reports its outcome to the fragment's
 * delete progress dialog. doInBackground sends the request over HTTPS through ServiceClient.
 * onPostExecute runs on the UI thread and marks the step finished (2) or failed (3) with an error
 * dialog. These statuses follow 0 (queued) and 1 (started).
 */
package com.talvoza.cpanel.functions.filemanager;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

/**
 * One instance is made per selected entry, and each instance can be executed only once.
 */
class SearchDeleteTask extends AsyncTask<ServiceRequest, Integer, ServiceResponse> {
	final FileManagerSearchFragment manager;

	SearchDeleteTask(FileManagerSearchFragment manager) {
		this.manager = manager;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected ServiceResponse doInBackground(ServiceRequest... params) {
		return executeRequest(params);
	}

	@Override
	protected void onPostExecute(ServiceResponse response) {
		handleResult(response);
	}

	protected ServiceResponse executeRequest(ServiceRequest... params) {
		// Only the first request is sent, and any extra arguments are ignored.
		return ServiceClient.sendHttps(manager.hostContext,
				params[0]);
	}

	protected void handleResult(ServiceResponse response) {
		// The base onPostExecute is called from here because handleResult replaces the body of
		// onPostExecute.
		super.onPostExecute(response);
		if (response.isSuccess()) {
			try {
				JSONObject result = new JSONObject(response.getContent());
				if (response.isSuccess()) {
					// Success needs a "data" key in the reply and event.result equal to "1". A
					// reply without an "event" object throws, and the exception is handled in the
					// catch below.
					if (result.has("data")
							&& result.getJSONObject("event")
									.getString("result").equals("1")) {
						// The response is passed along so that the dialog can find the matching
						// step. Status 2 is the value that makes DeleteProgressHandler reload the
						// listing.
						manager.deleteDialog.updateTaskStatus(response,
								2, null);
					} else {
						manager.deleteDialog.updateTaskStatus(
								response,
								3,
								CommonUtils
										.buildErrorDialog(
												response,
												manager.hostContext,
												"File Manager Recursive Listing"));
					}
				} else {
					manager.deleteDialog.updateTaskStatus(
									response,
									3,
									CommonUtils
											.buildErrorDialog(
													response,
													manager.hostContext,
													"File Manager Recursive Listing"));
				}
			} catch (Exception e) {
				// A parse failure or a missing key is logged and reported to the tracker as a
				// failure.
				Logger.logError("" + e.getMessage());
				manager.deleteDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, manager.hostContext, "File Manager Recursive Listing"));
			}

		} else {
			// A failed request is marked 3 without its content being parsed.
			manager.deleteDialog
					.updateTaskStatus(response,
							3, CommonUtils
									.buildErrorDialog(response,
											manager.hostContext, "File Manager Recursive Listing"));
		}
	}

}
