/*
 * Fetches the contact settings with one HTTPS request and copies them into the fragment's widgets
 * on the main thread. A cpanel failure or unsuccessful response opens an error dialog; parse
 * errors are only logged.
 */
package com.talvoza.cpanel.functions.contactinfo;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadContactInfoTask extends AsyncTask {
	
	final ContactInfoFragment fragment;

	LoadContactInfoTask(ContactInfoFragment fragment) {
		this.fragment = fragment;
	}

	protected Object doInBackground(Object[] params) {
		return executeRequest((ServiceRequest[]) params);
	}

	protected void onPostExecute(Object result) {
		handleResponse((ServiceResponse) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		fragment.progressDialog.show();
	}

	protected ServiceResponse executeRequest(ServiceRequest... requests) {
		return ServiceClient.sendHttps(fragment.context,
				requests[0]);
	}

	protected void handleResponse(ServiceResponse response) {
		super.onPostExecute(response);
		// Closed before parsing, so the dialog is gone on every path, including a null response or
		// a parse exception.
		fragment.progressDialog.dismiss();
		try {
			if (response.isSuccess()) {
				JSONObject json = new JSONObject(response.getContent());

				// Only id 1 is handled; a reply with any other id changes nothing.
				switch (response.getRequestId()) {
				case 1:
					// Success needs a cpanelresult with an event whose result is the string "1"; a
					// missing result key throws and is logged.
					if ((json.has("cpanelresult"))
							&& (json.getJSONObject("cpanelresult").has("event"))
							&& (json.getJSONObject("cpanelresult").getJSONObject("event")
									.getString("result").equals("1"))) {
						// Absent data gives an empty string, and the JSONArray constructor then
						// throws, leaving the widgets untouched.
						JSONArray data = new JSONArray(json.getJSONObject(
								"cpanelresult").optString("data"));

						// Entries are matched by name, in any order: the two emails take value,
						// the three check boxes are ticked when enabled is "1", and other names
						// are skipped. For example, name notify_disk_limit with enabled "1" ticks
						// diskLimit.
						for (int i = 0; i < data.length(); i++) {
							if (data.getJSONObject(i).optString("name").equals("email"))
								this.fragment.primaryEmail.setText(data.getJSONObject(i)
										.optString("value"));
							else if (data.getJSONObject(i).optString("name")
									.equals("second_email")) {
								this.fragment.secondaryEmail.setText(data.getJSONObject(i)
										.optString("value"));
							} else if (data.getJSONObject(i).optString("name")
									.equals("notify_disk_limit")) {
								this.fragment.diskLimit.setChecked(data.getJSONObject(i)
										.optString("enabled").equals("1"));
							} else if (data.getJSONObject(i).optString("name")
									.equals("notify_bandwidth_limit")) {
								this.fragment.bandwidthLimit.setChecked(data
										.getJSONObject(i).optString("enabled").equals("1"));
							} else {
								if (!data.getJSONObject(i).optString("name")
										.equals("notify_email_quota_limit"))
									continue;
								this.fragment.emailQuotaLimit.setChecked(data
										.getJSONObject(i).optString("enabled").equals("1"));
							}
						}
					} else {
						// The cpanel error is appended to a copy of message, stored in the response
						// with code 3000 and shown.
						String errorMessage = this.fragment.message + json
								.getJSONObject("cpanelresult").optString("error");
						response.setContent(errorMessage);
						response.setStatusCode(3000);
						CommonUtils.showErrorDialog(this.fragment.getActivity(), response,
								"Customer Account Domain Listing", null, null);
					}
				}

			} else {
				// The unsuccessful response is shown as it came back.
				CommonUtils.showErrorDialog(this.fragment.getActivity(), response,
						"Customer Account Domain Listing", null, null);
			}
		} catch (Exception e) {
			// Logged only; no dialog tells the user.
			Logger.logError("" + e.getMessage());
		}
	}

}
