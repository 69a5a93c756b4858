/*
 * Sends one create-database request off the main thread and turns the JSON reply into either an
 * error dialog or a success signal. The progress dialog is shown before the request and closed
 * again on both the normal and the exception path. Only the first request passed to execute is
 * sent.
 */
package com.talvoza.cpanel.functions.postrges;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class AddDbTask extends AsyncTask {

	final PostgresCreateDbFragment fragment;

	AddDbTask(PostgresCreateDbFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.progressDialog.show();
	}

	protected ServiceResponse runRequest(ServiceRequest... request) {
		return ServiceClient.sendHttps(fragment.context,
				request[0]);
	}

	protected void handleResult(ServiceResponse res) {
		super.onPostExecute(res);

		try {
			if (res.isSuccess()) {
				JSONObject json = new JSONObject(res.getContent());
				// A result of "1" is not enough on its own: an error key in the same reply still
				// counts as a failure.
				if (json.getJSONObject("event").getString("result").equals("1")) {
					if (json.has("error")) {
						fragment.statusMessage = json.optString("error");
						res.setContent(fragment.statusMessage);
						// 3000 marks the response as an API-level failure before it is handed to
						// the error dialog.
						res.setStatusCode(3000);
						CommonUtils.showErrorDialog(fragment.getActivity(), res,
								"Add Postgres Database", null, null);
					} else {
						fragment.statusMessage = fragment
								.getString(R.string.database_created_successfully);
						// Only this branch signals the fragment's handler, and it uses what 0.
						fragment.handler.sendEmptyMessage(0);
					}
				} else {
					// Without an error key, the raw reply text becomes the dialog content.
					res.setContent(json.optString("error", res.getContent()));
					res.setStatusCode(3000);
					CommonUtils.showErrorDialog(fragment.getActivity(), res,
							"Add Postgres Database", null, null);
				}
			} else {
				CommonUtils.showErrorDialog(fragment.getActivity(), res,
						"Add Postgres Database", null, null);
			}
			fragment.progressDialog.dismiss();

		} catch (Exception e) {
			// Exceptions, including malformed JSON, are logged and reported as a failure.
			Logger.logError("" + e.getMessage());
			fragment.progressDialog.dismiss();
			res.setStatusCode(3000);
			CommonUtils.showErrorDialog(fragment.getActivity(), res,
					"Add Postgres Database", null, null);
		}
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return runRequest((ServiceRequest[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleResult((ServiceResponse)result);
	}

}
