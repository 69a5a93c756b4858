/*
 * Collects domain names for AutoResponderCreateFragment from one of four listing requests, chosen
 * by request id. The names are appended to the parent's domainList. A failed result sets
 * domainsLoaded and appends the server error to dialogText. The parent's domainListHandler then
 * gets message 0. The parent's progressDialog is shown before the request, and the parent is
 * expected to act on the collected list and error text.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.domains.model.ParkDomain;
import com.talvoza.cpanel.functions.domains.model.ParkDomainList;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONArray;
import org.json.JSONObject;

class ResponderDomainListTask extends AsyncTask {

	final AutoResponderCreateFragment parent;

	ResponderDomainListTask(AutoResponderCreateFragment callingFragment) {
		this.parent = callingFragment;
	}

	@Override
	protected Object doInBackground(Object... requests) {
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
		parent.progressDialog.show();
	}

	protected ServiceResponse runRequest(ServiceRequest... requests) {

		return (ServiceClient.sendHttps(parent.context, requests[0]));
	}

	protected void handleResponse(ServiceResponse response) {
		super.onPostExecute(response);

		try {
			if (response.isSuccess()) {
				JSONObject mainJObject = new JSONObject(response.getContent());
				// Each id expects a different response shape. Id 1 is parsed from the whole
				// content by ParkDomainList. Ids 2 and 3 read "domain" from the data array. Id 4
				// reads "main_domain".
				switch (response.getRequestId()) {

				case 1:
					if (mainJObject.has("cpanelresult")
							&& mainJObject.getJSONObject("cpanelresult")
									.has("event")
							&& mainJObject.getJSONObject("cpanelresult")
									.getJSONObject("event").getString("result")
									.equals("1")) {

						// domainModel is replaced, but domainList is only appended to. Repeated
						// runs accumulate entries unless the parent clears the list.
						parent.domainModel = new ParkDomainList();
						parent.domainModel
								.loadParkedDomains(response.getContent());

						for (int index = 0; index < parent.domainModel
								.getParkedDomains().size(); index++) {
							parent.domainList.add(((ParkDomain) parent.domainModel
									.getParkedDomains().get(index)).getDomain());
						}
					} else {
						// On failure domainsLoaded is set to true. The error text is appended to
						// dialogText rather than replacing it, so errors from several requests
						// build up.
						parent.domainsLoaded = true;
						parent.dialogText += mainJObject.getJSONObject(
								"cpanelresult").optString("error");
						response.setContent(parent.dialogText);
						response.setStatusCode(3000);
					}

					break;

				case 2:
					if (mainJObject.has("cpanelresult")
							&& mainJObject.getJSONObject("cpanelresult")
									.has("event")
							&& mainJObject.getJSONObject("cpanelresult")
									.getJSONObject("event").getString("result")
									.equals("1")) {
						
						// Parse errors for ids 2 and 3 are caught here. The handler message is
						// still sent with whatever domains were added before the failure.
						try {
							JSONArray result_array = new JSONArray(
									mainJObject.getJSONObject("cpanelresult").getString("data"));
							for (int index = 0; index < result_array.length(); index++) {
								parent.domainList.add(result_array
										.getJSONObject(index).getString("domain"));
							}
						} catch (Exception e) {
							Logger.logError("" + e.getMessage());
						}

					} else {
						parent.domainsLoaded = true;
						parent.dialogText += mainJObject.getJSONObject(
								"cpanelresult").optString("error");
						response.setContent(parent.dialogText);
						response.setStatusCode(3000);
					}

					break;

				case 3:
					if (mainJObject.has("cpanelresult")
							&& mainJObject.getJSONObject("cpanelresult")
									.has("event")
							&& mainJObject.getJSONObject("cpanelresult")
									.getJSONObject("event").getString("result")
									.equals("1")) {
						

						try {
							JSONArray result_array = new JSONArray(
									mainJObject.getJSONObject("cpanelresult").getString("data"));
							for (int index = 0; index < result_array.length(); index++) {
								parent.domainList.add(result_array
										.getJSONObject(index).getString("domain"));
							}
						} catch (Exception e) {
							Logger.logError("" + e.getMessage());
						}

					} else {
						parent.domainsLoaded = true;
						parent.dialogText += mainJObject.getJSONObject(
								"cpanelresult").optString("error");
						response.setContent(parent.dialogText);
						response.setStatusCode(3000);
					}

					break;
				case 4:
					if (mainJObject.has("cpanelresult")
							&& mainJObject.getJSONObject("cpanelresult")
									.has("event")
							&& mainJObject.getJSONObject("cpanelresult")
									.getJSONObject("event").getString("result")
									.equals("1")) {
						

						// Unlike ids 2 and 3, a parse error here escapes to the outer catch. That
						// skips the handler message entirely.
						JSONArray result_array = new JSONArray(
								mainJObject.getJSONObject("cpanelresult").getString("data"));
						for (int index = 0; index < result_array.length(); index++) {
							parent.domainList.add(result_array
									.getJSONObject(index).getString(
											"main_domain"));
						}

					} else {
						parent.domainsLoaded = true;
						parent.dialogText += mainJObject.getJSONObject(
								"cpanelresult").optString("error");
						response.setContent(parent.dialogText);
						response.setStatusCode(3000);
					}

					break;
				}

				// The message is sent after any id, including ids outside 1 to 4 and error
				// results. No error dialog is shown here for a server-side failure.
				parent.domainListHandler.sendEmptyMessage(0);

			} else {
				// Only transport-level failures raise a dialog in this task. No handler message is
				// sent in that case.
				CommonUtils.showErrorDialog(parent.getActivity(), response,
						"Add Email Auto Responder Domain Listing", null, null);
			}

		} catch (Exception e) {
			Logger.logError("" + e.getMessage());
		}
	}
}
