/*
 * Sends one dellist request for a single checked row off the main thread and reports the outcome
 * to the fragment's TaskProgressDialog. MailingDeleteStartHandler starts it with the row's
 * request, and doInBackground passes that request to ServiceClient.sendHttps. onPostExecute parses
 * the JSON reply on the main thread. Each outcome calls deleteDialog.updateTaskStatus, with 2 for
 * success or with 3 and an error dialog for failure.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.util.Logger;

import org.json.JSONObject;

class DeleteTask extends AsyncTask {
	final MailingListFragment fragment;

	DeleteTask(MailingListFragment fragment) {
		this.fragment = fragment;
	}

	protected Object doInBackground(Object[] params) {
		return runRequest((ServiceRequest[]) params);
	}

	protected void onPostExecute(Object response) {
		handleResult((ServiceResponse) response);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Only the first request is sent; MailingDeleteStartHandler always passes an array holding one
	 * request.
	 */
	protected ServiceResponse runRequest(ServiceRequest... serviceRequests) {
		return ServiceClient.sendHttps(this.fragment.context,
				serviceRequests[0]);
	}

	protected void handleResult(ServiceResponse result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			try {
				JSONObject json = new JSONObject(result.getContent());
				// Reads a top-level "event" object. If it is missing, the exception is logged
				// and this task's status in the dialog is set to 3.
				if (json.getJSONObject("event").getString("result")
						.equals("1")) {
					// An "error" key counts as failure even when the event result is "1". Its text
					// replaces both the content and the status message, and the status code
					// becomes 3000.
					if (json.has("error")) {
						result.setContent(json.optString("error"));
						result.setStatusCode(3000);
						result.setStatusMessage(json
								.optString("error"));
						this.fragment.deleteDialog.updateTaskStatus(
								result,
								3,
								CommonUtils.buildErrorDialog(result,
										this.fragment.context,
										"Mailing Listing"));
						return;
					}
					this.fragment.deleteDialog.updateTaskStatus(result, 2,
							null);
					return;
				}
				this.fragment.deleteDialog.updateTaskStatus(
						result,
						3,
						CommonUtils.buildErrorDialog(result,
								this.fragment.context,
								"Mailing Listing"));
				return;
			} catch (Exception e) {
				Logger.logError("" + e.getMessage());
				this.fragment.deleteDialog.updateTaskStatus(
						result,
						3,
						CommonUtils.buildErrorDialog(result,
								this.fragment.context,
								"Mailing Listing"));
				return;
			}
		}
		this.fragment.deleteDialog.updateTaskStatus(result, 3, CommonUtils
				.buildErrorDialog(result, this.fragment.context,
						"Mailing Listing"));
	}
}
