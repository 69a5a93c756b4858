/*
 * Sends one delete request off the main thread and reports the outcome to the shared batch
 * progress dialog. The request goes out through ServiceClient in doInBackground. handleResult then
 * runs on the main thread, parses the cPanel JSON reply and marks the task as done (2) or failed
 * (3). A failed task gets an error dialog attached.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class DeleteAccountTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {

	DeleteAccountTask(EmailAccountListFragment parent) {
		super();
		this.owner = parent;
	}

	final EmailAccountListFragment owner;

	@Override
	protected ServiceResponse doInBackground(ServiceRequest... service) {
		return doRequest(service);
	}

	@Override
	protected void onPostExecute(ServiceResponse result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected ServiceResponse doRequest(ServiceRequest... service) {
		// Only the first request passed to execute is sent.
		return ServiceClient.sendHttps(owner.context, service[0]);
	}

	protected void handleResult(ServiceResponse response) {
		super.onPostExecute(response);
		if (response.isSuccess()) {
			try {
				JSONObject object = new JSONObject(response.getContent());
				// A reply only counts when cpanelresult.event.result is the string "1". If any of
				// these keys is missing, the parse throws and the catch below marks the task
				// failed.
				if (object.getJSONObject("cpanelresult")
						.getJSONObject("event").getString("result").equals("1")) {
					// Even with result "1", an error field means failure. Its text becomes the
					// content and the status message, and the status code is set to 3000 before
					// the error dialog is built.
					if (object
							.getJSONObject("cpanelresult")
							.has("error")) {

						response.setContent(object.getJSONObject("cpanelresult")
								.optString("error"));
						response.setStatusCode(3000);
						response.setStatusMessage(object
								.getJSONObject("cpanelresult").optString(
										"error"));

						owner.deleteDialog.updateTaskStatus(
								response,
								3,
								CommonUtils.buildErrorDialog(response,
										owner.context, "Email Account Listing"));
					}
					else {
						// Status 2 marks success; DeleteFinishedHandler reloads the list if any
						// entry ends with this status.
						owner.deleteDialog.updateTaskStatus(response, 2, null);
					}
				}
				else {
					// A result other than "1" is treated as a failure, using the response as
					// received.
					owner.deleteDialog.updateTaskStatus(response, 3, CommonUtils
							.buildErrorDialog(response, owner.context,
									"Email Account Listing"));
				}
			}
			catch (final Exception e) {
				// A response that fails to parse is logged and its dialog entry is marked as failed.
				owner.deleteDialog.updateTaskStatus(response, 3, CommonUtils
						.buildErrorDialog(response, owner.context,
								"Email Account Listing"));
				Logger.logError("" + e.getMessage());

			}

		}
		else {
			// A failed transport or HTTP exchange also marks the task failed (status 3).
			owner.deleteDialog.updateTaskStatus(response, 3,
					CommonUtils.buildErrorDialog(response, owner.context,
							"Email Account Listing"));
		}

	}

}
