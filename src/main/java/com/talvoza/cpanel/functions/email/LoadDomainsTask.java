/*
 * Fetches the mail domain list over HTTPS in the background and, on the UI thread, parses the
 * cpanelresult JSON into owner.domains before posting message 0 to domainHandler. A transport
 * failure, an event result other than "1" or a parse exception instead shows an error dialog and
 * flips to the error child.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;

import java.util.Vector;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadDomainsTask extends
		AsyncTask<ServiceRequest, ServiceResponse, ServiceResponse> {

	final DomainListFragment owner;

	LoadDomainsTask(DomainListFragment fragment) {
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
		return ServiceClient.sendHttps(owner.context, params[0]);
	}

	protected void handleResponse(ServiceResponse result) {
		super.onPostExecute(result);
		// domains is replaced before parsing, so a failed load leaves it empty rather than holding
		// the previous list.
		owner.domains = new Vector<String>();
		switch (result.getRequestId()) {
		case 1:
			try {
				if (result.isSuccess()) {

					JSONObject mainResult = new JSONObject(result.getContent());

					if (mainResult.has("cpanelresult")
							&& mainResult.getJSONObject("cpanelresult")
									.getJSONObject("event").getString("result")
									.equals("1")) {

						// The data field is read as a string and parsed again, and each entry's
						// domain is taken with optString, so an entry lacking that key still adds
						// a row.
						JSONArray data = new JSONArray(mainResult
								.getJSONObject("cpanelresult").getString(
										"data"));

						for (int i = 0; i < data.length(); i++) {
							owner.domains.add(data.getJSONObject(i)
									.optString("domain"));
						}
						// Only a fully parsed list reaches the handler; a JSON error clears the
						// list and shows the error child.
						owner.domainHandler.sendEmptyMessage(0);
					} else {

						// When the server sends no error key, the dialog reads "Unknown error"
						// instead.
						result.setContent(mainResult.has("error") ? mainResult
								.getString("error") : "Unknown error");
						CommonUtils
								.showErrorDialog(owner.getActivity(),
										result, "Email Domain Listing",
										null, null);
						owner.flipper.setDisplayedChild(owner.errorIndex);
					}

				} else {

					// Transport failures keep the response as returned and use a different dialog
					// title from the parse and server-error paths.
					CommonUtils.showErrorDialog(owner.getActivity(), result,
							"Email Domain Account Listing", null, null);
					owner.flipper.setDisplayedChild(owner.errorIndex);
				}
			} catch (Exception e) {
				Logger.logError("" + e.getMessage());
				owner.domains = new Vector<String>();
				result.setContent("Unknown error");
				CommonUtils.showErrorDialog(owner.getActivity(), result,
						"Email Domain Listing", null, null);
				owner.flipper.setDisplayedChild(owner.errorIndex);
			}
			break;

		}
	}
}
