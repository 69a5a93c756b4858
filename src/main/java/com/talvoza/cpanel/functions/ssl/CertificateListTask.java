/*
 * Background runner for the certificate list request. It sends the first request over HTTPS off
 * the UI thread, then checks that cpanelresult.event.result is "1". On success it parses the raw
 * reply into a new accounts list and signals CertificateListHandler; otherwise it shows an error
 * dialog and the error page. The fragment's progress dialog is dismissed at the end of every path.
 */
package com.talvoza.cpanel.functions.ssl;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.ssl.model.SslCrtsAccountList;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.util.Logger;

import org.json.JSONObject;

class CertificateListTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {
	final CertificateListFragment fragment;

	CertificateListTask(CertificateListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected ServiceResponse doInBackground(ServiceRequest... reqs) {
		return runRequest(reqs);
	}

	protected ServiceResponse runRequest(ServiceRequest... reqs) {

		return ServiceClient.sendHttps(fragment.context, reqs[0]);
	}

	@Override
	protected void onPostExecute(ServiceResponse result) {
		handleResult(result);
	}

	protected void handleResult(ServiceResponse result) {

		super.onPostExecute(result);

		switch (result.getRequestId()) {
		case 1:
			try {
				// check if the connection was successful
				if (result.isSuccess()) {
					JSONObject responseObject = new JSONObject(result
							.getContent());

					// has guards a missing "cpanelresult", but a missing "event" inside it throws
					// and reaches the catch below.
					if (responseObject.has("cpanelresult")
							&& responseObject.getJSONObject("cpanelresult")
									.getJSONObject("event").getString("result")
									.equals("1")) {

						// A new list replaces the old one, so a refresh never mixes old and new
						// entries.
						fragment.accounts = new SslCrtsAccountList();
						// parseAccounts parses the raw content string again rather than reusing
						// responseObject.
						fragment.accounts.parseAccounts(result.getContent());

						// The adapter and visibility changes run in CertificateListHandler on
						// message 0.
						fragment.handler.sendEmptyMessage(0);

					} else {

						// Puts the server's "error" text into the content the error dialog shows,
						// or "Unknown error" when absent.
						result.setContent(responseObject.has("error")?responseObject.getString("error"):"Unknown error");
						CommonUtils.showErrorDialog(fragment.getActivity(), result, fragment.title,
								null, null);
						fragment.flipper.setDisplayedChild(fragment.pageError);

					}

				} else {
					CommonUtils.showErrorDialog(fragment.getActivity(), result, fragment.title,
							null, null);
					fragment.flipper.setDisplayedChild(fragment.pageError);
				}
			}

			catch (Exception e) {
				// A malformed reply is logged, reported in the error dialog and shows the error page.
				Logger.logError("" + e.getMessage());
				result.setContent("Unknown error");
				CommonUtils.showErrorDialog(fragment.getActivity(), result, fragment.title,
						null, null);
				fragment.flipper.setDisplayedChild(fragment.pageError);
			}

			break;

		}
		// Runs after every branch, including an unmatched request id.
		fragment.progressDialog.dismiss();

	}
}
