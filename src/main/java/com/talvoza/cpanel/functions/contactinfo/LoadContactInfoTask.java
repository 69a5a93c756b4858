package com.talvoza.cpanel.functions.contactinfo;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads contact info into the form fields. Only responses with request id 1 are applied.
 */
class LoadContactInfoTask extends AsyncTask {
	
	final ContactInfoFragment fragment;

	LoadContactInfoTask(ContactInfoFragment fragment) {
		this.fragment = fragment;
	}

	protected Object doInBackground(Object[] paramArrayOfObject) {
		return executeRequest((ServiceRequest[]) paramArrayOfObject);
	}

	protected void onPostExecute(Object paramObject) {
		handleResponse((ServiceResponse) paramObject);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		fragment.progressDialog.show();
	}

	protected ServiceResponse executeRequest(ServiceRequest... paramArrayOfRequest) {
		ServiceResponse localService = ServiceClient.sendHttps(fragment.context,
				paramArrayOfRequest[0]);
		return localService;
	}

	protected void handleResponse(ServiceResponse paramServiceResponse) {
		super.onPostExecute(paramServiceResponse);
		// Dismissed before parsing, so the dialog closes even if parsing throws.
		fragment.progressDialog.dismiss();
		try {
			if (paramServiceResponse.isSuccess()) {
				JSONObject localJSONObject1 = new JSONObject(paramServiceResponse.getContent());

				switch (paramServiceResponse.getRequestId()) {
				case 1:
					// Success requires cpanelresult.event.result to be the string "1".
					if ((localJSONObject1.has("cpanelresult"))
							&& (localJSONObject1.getJSONObject("cpanelresult").has("event"))
							&& (localJSONObject1.getJSONObject("cpanelresult").getJSONObject("event")
									.getString("result").equals("1"))) {
						// data is an array encoded as a string and is parsed a second time.
						JSONArray localJSONArray = new JSONArray(localJSONObject1.getJSONObject(
								"cpanelresult").optString("data"));

						for (int i = 0; i < localJSONArray.length(); i++) {
							// Emails come from each entry's "value". Checkbox states come from
							// "enabled" equal to "1". Entries with other names are skipped.
							if (localJSONArray.getJSONObject(i).optString("name").equals("email"))
								this.fragment.primaryEmail.setText(localJSONArray.getJSONObject(i)
										.optString("value"));
							else if (localJSONArray.getJSONObject(i).optString("name")
									.equals("second_email")) {
								this.fragment.secondaryEmail.setText(localJSONArray.getJSONObject(i)
										.optString("value"));
							} else if (localJSONArray.getJSONObject(i).optString("name")
									.equals("notify_disk_limit")) {
								this.fragment.diskLimit.setChecked(localJSONArray.getJSONObject(i)
										.optString("enabled").equals("1"));
							} else if (localJSONArray.getJSONObject(i).optString("name")
									.equals("notify_bandwidth_limit")) {
								this.fragment.bandwidthLimit.setChecked(localJSONArray
										.getJSONObject(i).optString("enabled").equals("1"));
							} else {
								if (!localJSONArray.getJSONObject(i).optString("name")
										.equals("notify_email_quota_limit"))
									continue;
								this.fragment.emailQuotaLimit.setChecked(localJSONArray
										.getJSONObject(i).optString("enabled").equals("1"));
							}
						}
					} else {
						// The cpanel error is appended to a copy of message, stored in the response
						// with code 3000 and shown.
						String errorMessage = this.fragment.message + localJSONObject1
								.getJSONObject("cpanelresult").optString("error");
						paramServiceResponse.setContent(errorMessage);
						paramServiceResponse.setStatusCode(3000);
						CommonUtils.showErrorDialog(this.fragment.getActivity(), paramServiceResponse,
								"Customer Account Domain Listing", null, null);
					}
				}

			} else {
				CommonUtils.showErrorDialog(this.fragment.getActivity(), paramServiceResponse,
						"Customer Account Domain Listing", null, null);
			}
		} catch (Exception localException) {
			Logger.logError("" + localException.getMessage());
		}
	}

}
