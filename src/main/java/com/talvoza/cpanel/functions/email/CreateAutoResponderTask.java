/*
 * Sends the create-auto-responder request for AutoResponderCreateFragment in the background, then
 * reports the outcome on the UI thread. The server result lives in the "event" object. On success
 * the parent's confirmHandler gets message 0 with a success text in dialogText. Otherwise the
 * error text is written into the response and shown in an error dialog. The parent's
 * progressDialog is shown before the request and dismissed after handling.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class CreateAutoResponderTask extends AsyncTask {
	final AutoResponderCreateFragment parent;

	CreateAutoResponderTask(AutoResponderCreateFragment callingFragment) {
		this.parent = callingFragment;
	}

	@Override
	protected Object doInBackground(Object... requests) {
		// The varargs array from execute is cast to ServiceRequest[]. Callers must pass a
		// ServiceRequest array, or this cast fails.
		return runRequest((ServiceRequest[]) requests);
	}

	@Override
	protected void onPostExecute(Object o) {
		ServiceResponse result = (ServiceResponse) o;
		handleResponse(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The parent's progressDialog must already exist, since it is shown here before the
		// request starts.
		parent.progressDialog.show();
	}

	protected ServiceResponse runRequest(ServiceRequest... requests) {

		return (ServiceClient.sendHttps(parent.context, requests[0]));
	}

	protected void handleResponse(ServiceResponse response) {
		// The default AsyncTask onPostExecute does nothing, so this call has no effect on the
		// result.
		super.onPostExecute(response);

		try {
			if (response.isSuccess()) {

				JSONObject jObj = new JSONObject(response.getContent());

				// A result of "1" still counts as failure when an "error" key is present. In that
				// case the error text replaces the response content.
				if (jObj.getJSONObject("event").getString("result").equals("1")) {

					if (jObj.has("error")) {
						parent.dialogText = jObj.getString("error");
						response.setContent(parent.dialogText);
						// The same status code is set on every path that replaces the content with
						// an error message, before the error dialog is shown.
						response.setStatusCode(3000);
						CommonUtils.showErrorDialog(parent.getActivity(),
								response, "Add Email Auto Responder", null,
								null);
					} else {

						parent.dialogText = parent.getActivity().getString(
								R.string.auto_responder_created_successfully);
						// The success path shows no dialog here. The message to confirmHandler
						// lets the parent display dialogText.
						parent.confirmHandler.sendEmptyMessage(0);

					}
				} else {

					// dialogText takes the error text from this response.
					parent.dialogText = jObj.optString("error");
					response.setContent(parent.dialogText);
					response.setStatusCode(3000);
					CommonUtils.showErrorDialog(parent.getActivity(), response,
							"Add Email Auto Responder", null, null);
				}

			} else {
				CommonUtils.showErrorDialog(parent.getActivity(), response,
						"Add Email Auto Responder", null, null);
			}

			// Dismissal happens after every non-exception branch. The catch block dismisses
			// separately, so the dialog closes on both paths.
			parent.progressDialog.dismiss();

		} catch (Exception e) {
			Logger.logError("" + e.getMessage());
			parent.progressDialog.dismiss();
			// A null response reaches this catch via response.isSuccess(). Only the log entry is
			// written then, with no error dialog.
			if (response != null) {
				response.setContent("" + e.getMessage());
				response.setStatusCode(3000);
				CommonUtils.showErrorDialog(parent.getActivity(), response,
						"Add Email Auto Responder", null, null);
			}
		}
	}
}
