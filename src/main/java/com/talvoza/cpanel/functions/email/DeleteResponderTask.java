/*
 * Runs one delete request off the UI thread through ServiceClient.sendHttps and, back on the UI
 * thread, turns the JSON reply into a status on owner.deleteDialog. The status is 2 when the event
 * result is "1" and no error key is present; otherwise it is 3, with an error dialog built by
 * CommonUtils. DeleteSelectedClickListener creates each instance, and ExecuteDeleteHandler starts
 * it with the request stored at the same index.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

/**
 * Sends one delete request for a selected responder and reports its outcome to owner.deleteDialog.
 */
class DeleteResponderTask extends
		AsyncTask<ServiceRequest, ServiceResponse, ServiceResponse> {
	final AutoResponderListFragment owner;

	DeleteResponderTask(AutoResponderListFragment fragment) {
		this.owner=fragment;
	}

	@Override
	protected ServiceResponse doInBackground(ServiceRequest... params) {
		return sendRequest(params);
	}

	@Override
	protected void onPostExecute(ServiceResponse result) {
		handleResponse(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected ServiceResponse sendRequest(ServiceRequest... params) {
		// Only the first request is sent; any further varargs are ignored.
		return ServiceClient.sendHttps(owner.context, params[0]);
	}

	protected void handleResponse(ServiceResponse result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {

			try {
				JSONObject mainResult = new JSONObject(result.getContent());

				if (mainResult.getJSONObject("event").getString("result")
						.equals("1")) {

					// A result of "1" that still carries an error key counts as a failure: the
					// error text replaces the content and the status code becomes 3000 before the
					// error dialog is built from the response.
					if (mainResult.has("error")) {

						result.setContent(mainResult.optString("error"));
						result.setStatusCode(3000);
						result.setStatusMessage(mainResult.optString("error"));
						owner.deleteDialog
								.updateTaskStatus(
										result,
										3,
										CommonUtils.buildErrorDialog(result,
												owner.context,
												"Email Auto Responder Listing"));
					} else {

						owner.deleteDialog.updateTaskStatus(result,
								2, null);
					}

				} else {

					owner.deleteDialog.updateTaskStatus(
							result,
							3,
							CommonUtils.buildErrorDialog(result, owner.context,
									"Email Auto Responder Listing"));
				}

			} catch (Exception e) {
				// A parse failure is logged and reported as a failure with an error dialog.
				owner.deleteDialog.updateTaskStatus(result, 3,
						CommonUtils.buildErrorDialog(result, owner.context,
								"Email Auto Responder Listing"));
				Logger.logError("" + e.getMessage());

			}
		} else {

			// A transport failure reports status 3 with the response exactly as received.
			owner.deleteDialog.updateTaskStatus(result, 3,
					CommonUtils.buildErrorDialog(result, owner.context,
							"Email Auto Responder Listing"));

		}
	}
}
