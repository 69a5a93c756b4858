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

/**
 * Posts the edited contact info, refreshes the form from the returned values and confirms through
 * the fragment handler.
 */
class UpdateContactInfoTask extends AsyncTask {
	
	final ContactInfoFragment fragment;

	UpdateContactInfoTask(ContactInfoFragment fragment) {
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
		this.fragment.progressDialog.show();
	}

	protected ServiceResponse executeRequest(ServiceRequest... paramArrayOfRequest) {
		ServiceResponse localService = ServiceClient.sendHttps(this.fragment.context,
				paramArrayOfRequest[0]);
		return localService;
	}

	protected void handleResponse(ServiceResponse paramServiceResponse) {
		super.onPostExecute(paramServiceResponse);
		try {
			if (paramServiceResponse.isSuccess()) {
				JSONObject localJSONObject1 = new JSONObject(paramServiceResponse.getContent());
				// A missing cpanelresult or event key throws here. The exception is logged and
				// the dialog is dismissed in the catch block.
				if (localJSONObject1.getJSONObject("cpanelresult").getJSONObject("event")
						.getString("result").equals("1")) {
					// An error field counts as failure even when result is "1".
					if (localJSONObject1.getJSONObject("cpanelresult").has("error")) {
						this.fragment.message = localJSONObject1.getJSONObject("cpanelresult")
								.getString("error");
						paramServiceResponse.setContent(this.fragment.message);
						paramServiceResponse.setStatusCode(3000);
						CommonUtils.showErrorDialog(this.fragment.getActivity(),
								paramServiceResponse, this.fragment.title, null, null);
					} else {
						// Set before the loop so the message sent at the end shows this text.
						this.fragment.message = this.fragment.getActivity().getString(
								R.string.information_updated_successfully);

						JSONArray localJSONArray = new JSONArray(localJSONObject1.getJSONObject(
								"cpanelresult").optString("data"));

						for (int i = 0; i < localJSONArray.length(); i++) {
							if (localJSONArray.getJSONObject(i).optString("name").equals("email"))
								this.fragment.primaryEmail.setText(localJSONArray.getJSONObject(i)
										.optString("value"));
							else if (localJSONArray.getJSONObject(i).optString("name")
									.equals("second_email")) {
								this.fragment.secondaryEmail.setText(localJSONArray.getJSONObject(i)
										.optString("value"));
							} else if (localJSONArray.getJSONObject(i).optString("name")
									.equals("notify_disk_limit")) {
								// Here checkbox states come from "value", whereas the load task
								// reads "enabled".
								this.fragment.diskLimit.setChecked(localJSONArray.getJSONObject(i)
										.optString("value").equals("1"));
							} else if (localJSONArray.getJSONObject(i).optString("name")
									.equals("notify_bandwidth_limit")) {
								this.fragment.bandwidthLimit.setChecked(localJSONArray
										.getJSONObject(i).optString("value").equals("1"));
							} else {
								if (!localJSONArray.getJSONObject(i).optString("name")
										.equals("notify_email_quota_limit"))
									continue;
								this.fragment.emailQuotaLimit.setChecked(localJSONArray
										.getJSONObject(i).optString("value").equals("1"));
							}

						}

						// Message 0 makes MessageHandler close the dialog and show message as a
						// toast.
						this.fragment.handler.sendEmptyMessage(0);
					}
				} else {
					// Reports the error text of this reply.
					paramServiceResponse.setContent(localJSONObject1.getJSONObject("cpanelresult")
							.optString("error"));
					paramServiceResponse.setStatusCode(3000);
					CommonUtils.showErrorDialog(this.fragment.getActivity(), paramServiceResponse,
							this.fragment.title, null, null);
				}
			} else {
				CommonUtils.showErrorDialog(this.fragment.getActivity(), paramServiceResponse,
						this.fragment.title, null, null);
			}
			this.fragment.progressDialog.dismiss();
		} catch (Exception localException) {
			Logger.logError("" + localException.getMessage());
			this.fragment.progressDialog.dismiss();
		}
	}

}
