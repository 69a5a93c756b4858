/*
 * Sends an add-user request off the UI thread and reports the outcome to AddPostgresUserFragment
 * through that fragment's fields. onPreExecute shows the fragment's progress dialog,
 * doInBackground sends the request over HTTPS, and onPostExecute passes the response to
 * handleResult. handleResult reads the JSON and either sends message 0 on createHandler or shows
 * an error dialog with status code 3000, and closes the progress dialog.
 */
package com.talvoza.cpanel.functions.postrges;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class AddUserTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {

	private final AddPostgresUserFragment fragment;

	AddUserTask(AddPostgresUserFragment userFragment) {
		fragment = userFragment;
	}

	@Override
	protected ServiceResponse doInBackground(ServiceRequest... params) {
		return sendRequest(params);
	}

	@Override
	protected void onPostExecute(ServiceResponse res) {
		handleResult(res);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.progressDialog.show();

	}

	/**
	 * Only params[0] is sent and any extra requests are ignored. An empty array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected ServiceResponse sendRequest(ServiceRequest... params) {
		return ServiceClient.sendHttps(fragment.context, params[0]);
	}

	protected void handleResult(ServiceResponse res) {
		super.onPostExecute(res);
		try {
			if (res.isSuccess()) {

				JSONObject data = new JSONObject(res.getContent());
				// If the "event" object or its "result" is missing, a JSONException is thrown and
				// handled by the catch below. A result of "1" can still come with an "error" key,
				// so both are checked. For example, {"event":{"result":"1"},"error":"x"} shows "x"
				// as an error.
				if (data.getJSONObject("event").getString("result").equals("1")) {

					if (data.has("error")) {
						fragment.statusMessage = data
								.optString("error");
						res.setContent(fragment.statusMessage);
						res.setStatusCode(3000);
						CommonUtils.showErrorDialog(fragment.getActivity(), res,
								"Add Postgres User", null, null);

					} else
						fragment.createHandler.sendEmptyMessage(0);

				} else {
					// Show proper message
					res.setContent(data.optString("error", res.getContent()));
					res.setStatusCode(3000);
					CommonUtils.showErrorDialog(fragment.getActivity(), res,
							"Add Postgres User", null, null);
				}

			} else
				// Error
				CommonUtils.showErrorDialog(fragment.getActivity(), res,
						"Add Postgres User", null, null);

			// Runs after each of the three branches, so the dialog closes whether the add
			// succeeded or failed.
			fragment.progressDialog.dismiss();
		} catch (Exception ex) {
			// Exceptions, including JSON parse failures, are logged, the progress dialog is
			// dismissed and an error is shown to the user.
			Logger.logError(ex.getMessage() + "");
			fragment.progressDialog.dismiss();
			// If res is null, the NullPointerException from res.isSuccess() lands here, and only
			// the log entry is written.
			if (res != null) {
				res.setContent(ex.getMessage() + "");
				res.setStatusCode(3000);
				CommonUtils.showErrorDialog(fragment.getActivity(), res,
						"Add Postgres User", null, null);
			}
		}
	}

}
