/*
 * Posts the edited contact settings and handles cpanel's reply. On an event result of "1" with no
 * error key, it sets fragment.message to the success string, refreshes the widgets from the
 * returned data and sends message 0 to fragment.handler, which shows that message as a toast.
 * Every other outcome opens an error dialog titled fragment.title.
 */
package com.talvoza.cpanel.functions.contactinfo;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONArray;
import org.json.JSONObject;

class UpdateContactInfoTask extends AsyncTask {
	
	final ContactInfoFragment fragment;

	UpdateContactInfoTask(ContactInfoFragment fragment) {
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
		this.fragment.progressDialog.show();
	}

	protected ServiceResponse executeRequest(ServiceRequest... requests) {
		return ServiceClient.sendHttps(this.fragment.context,
				requests[0]);
	}

	protected void handleResponse(ServiceResponse response) {
		super.onPostExecute(response);
		try {
			if (response.isSuccess()) {
				JSONObject json = new JSONObject(response.getContent());
				// A missing cpanelresult or event key throws here. The exception is logged and
				// the dialog is dismissed in the catch block.
				if (json.getJSONObject("cpanelresult").getJSONObject("event")
						.getString("result").equals("1")) {
					// An error key counts as failure even when the event result is "1".
					if (json.getJSONObject("cpanelresult").has("error")) {
						this.fragment.message = json.getJSONObject("cpanelresult")
								.getString("error");
						response.setContent(this.fragment.message);
						response.setStatusCode(3000);
						CommonUtils.showErrorDialog(this.fragment.getActivity(),
								response, this.fragment.title, null, null);
					} else {
						// Set before the data is parsed, so a parse failure below still leaves the
						// success text in message, with no toast.
						this.fragment.message = this.fragment.getActivity().getString(
								R.string.information_updated_successfully);

						JSONArray data = new JSONArray(json.getJSONObject(
								"cpanelresult").optString("data"));

						// Same name matching as the load task, except that the check boxes here
						// read value rather than enabled.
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
										.optString("value").equals("1"));
							} else if (data.getJSONObject(i).optString("name")
									.equals("notify_bandwidth_limit")) {
								this.fragment.bandwidthLimit.setChecked(data
										.getJSONObject(i).optString("value").equals("1"));
							} else {
								if (!data.getJSONObject(i).optString("name")
										.equals("notify_email_quota_limit"))
									continue;
								this.fragment.emailQuotaLimit.setChecked(data
										.getJSONObject(i).optString("value").equals("1"));
							}

						}

						// Queued on the handler, so the toast runs after this method returns.
						this.fragment.handler.sendEmptyMessage(0);
					}
				} else {
					// Reports the error text of this reply.
					response.setContent(json.getJSONObject("cpanelresult")
							.optString("error"));
					response.setStatusCode(3000);
					CommonUtils.showErrorDialog(this.fragment.getActivity(), response,
							this.fragment.title, null, null);
				}
			} else {
				CommonUtils.showErrorDialog(this.fragment.getActivity(), response,
						this.fragment.title, null, null);
			}
			// Closes the dialog on every path that does not throw; after a success MessageHandler
			// dismisses it again.
			this.fragment.progressDialog.dismiss();
		} catch (Exception e) {
			Logger.logError("" + e.getMessage());
			// An exception skips the dismissal above, so it is repeated here; a null response also
			// ends up here.
			this.fragment.progressDialog.dismiss();
		}
	}

}
