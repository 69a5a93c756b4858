/*
 * Background runner for the certificate detail request. It shows the fragment's progress dialog,
 * sends the first request over HTTPS on a worker thread, then on the UI thread decodes the JSON
 * reply. When the reply succeeds and has no "error", it writes data.result into the key field;
 * otherwise it shows an error dialog. The dialog is dismissed on every path.
 */
package com.talvoza.cpanel.functions.ssl;

import android.os.AsyncTask;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.util.Logger;

import org.json.JSONObject;

class CertificateDetailTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {
	final CertificateDetailFragment fragment;

	CertificateDetailTask(CertificateDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown on the UI thread before the network call; handleResult is what closes it.
		fragment.progressDialog.show();
	}

	@Override
	protected ServiceResponse doInBackground(ServiceRequest... reqs) {
		return runRequest(reqs);
	}

	/**
	 * Only reqs[0] is sent; further requests passed to execute are ignored.
	 */
	protected ServiceResponse runRequest(ServiceRequest... reqs) {

		return ServiceClient.sendHttps(fragment.context, reqs[0]);
	}

	/**
	 * Still overrides AsyncTask.onPostExecute and runs on the UI thread, though it has no
	 * annotation.
	 */
	protected void onPostExecute(ServiceResponse result) {
		handleResult(result);
	}

	protected void handleResult(ServiceResponse result) {

		super.onPostExecute(result);

		// The result must be non-null, or this switch throws before the dialog is dismissed.
		switch (result.getRequestId()) {
		case 1:

			try {

				// check if the connection was successful
				fragment.progressDialog.dismiss();
				if (result.isSuccess()) {
					JSONObject responseObject = new JSONObject(result
							.getContent());

					// getJSONObject throws when "event" is missing; the catch below turns that
					// into an error dialog. The reply is treated as success only when event.result
					// is the string "1".
					if (responseObject.getJSONObject("event").getString(
							"result").equals("1")) {
						if (responseObject.has("error")) {
							result.setContent(responseObject.optString("error"));
							// Copies the server's error text into content and message with code
							// 3000, so the shared error dialog shows the server text instead of
							// the transport outcome.
							result.setStatusCode(3000);
							result.setStatusMessage(responseObject.optString("error"));
							CommonUtils.showErrorDialog(fragment.getActivity(), result, fragment.title, null,
									null);
						} else {
							((TextView) fragment.rootView.findViewById(R.id.txtSSLCSRInfoKey))
									.setText(responseObject.getJSONObject("data").optString("result"));
						}
	
					} else {
						CommonUtils.showErrorDialog(fragment.getActivity(), result, fragment.title, null,
								null);
					}

				} else {
					CommonUtils.showErrorDialog(fragment.getActivity(), result, fragment.title, null,
							null);
				}
				
			} catch (Exception e) {
				// Parse failures are logged and reported. The dismiss after the switch still runs.
				Logger.logError("" + e.getMessage());
				CommonUtils.showErrorDialog(fragment.getActivity(), result, fragment.title, null, null);
			}

			break;

		}
		// Runs for any request id, so the dialog closes even when the switch matched nothing.
		fragment.progressDialog.dismiss();

	}
}
