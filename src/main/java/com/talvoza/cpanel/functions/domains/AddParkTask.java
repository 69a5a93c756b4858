/*
 * Sends one park-domain request off the UI thread and turns the cPanel JSON reply into either a
 * success signal or an error dialog. onPreExecute shows the fragment's progress dialog.
 * doInBackground sends params[0] over HTTPS through ServiceClient, and onPostExecute passes the
 * response to handleResponse on the UI thread. On success the server's reason text is stored in
 * fragment.domainName and message 0 is posted to fragment.handler. Every failure shows an error
 * dialog titled "Add Park Domain".
 */
package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class AddParkTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {
	final ParkDomainFragment fragment;

	AddParkTask(ParkDomainFragment parkDomainFragment) {
		fragment = parkDomainFragment;
	}

	@Override
	protected ServiceResponse doInBackground(ServiceRequest... params) {
		return sendRequest(params);
	}

	@Override
	protected void onPostExecute(ServiceResponse response) {
		handleResponse(response);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.fragment.progressDialog.show();
	}

	protected ServiceResponse sendRequest(ServiceRequest... params) {
		return ServiceClient.sendHttps(fragment.context, params[0]);
	}

	protected void handleResponse(ServiceResponse response) {
		super.onPostExecute(response);
		try {
			if (response.isSuccess()) {
				JSONObject joResult = new JSONObject(response.getContent());
				// A result of "1" can still carry an error key, so both are checked. A result of
				// "1" with no error key is the only success path.
				if (joResult.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
					if (joResult.getJSONObject("cpanelresult").has("error")) {
						fragment.domainName = joResult.getJSONObject("cpanelresult").getString("error");
						response.setContent(fragment.domainName);
						// Status 3000 with the server's error text as content makes the error
						// dialog show that text rather than the raw reply.
						response.setStatusCode(3000);
						CommonUtils.showErrorDialog(fragment.getActivity(), response, "Add Park Domain", null, null);
					} else {
						// The reason is taken from the first entry of the data array. The progress
						// dialog is still dismissed below, after the message is posted.
						fragment.domainName = joResult.getJSONObject("cpanelresult").getJSONArray("data").getJSONObject(0).getString("reason");
						fragment.handler.sendEmptyMessage(0);
					}
				} else {
					fragment.domainName = joResult.getJSONObject("cpanelresult").getString("error");
					response.setContent(fragment.domainName);
					response.setStatusCode(3000);
					CommonUtils.showErrorDialog(fragment.getActivity(), response, "Add Park Domain", null, null);
				}
			} else {
				CommonUtils.showErrorDialog(fragment.getActivity(), response, "Add Park Domain", null, null);
			}
			fragment.progressDialog.dismiss();
		} catch (Exception e) {
			// A JSON parse error or a missing key lands here. The progress dialog is dismissed
			// first. The error is shown only when a response object exists, because a null
			// response fails at isSuccess before any dialog is built.
			Logger.logError("" + e.getMessage());
			fragment.progressDialog.dismiss();
			if (response != null) {
				response.setContent("" + e.getMessage());
				response.setStatusCode(3000);
				CommonUtils.showErrorDialog(fragment.getActivity(), response, "Add Park Domain", null, null);
			}
		}
	}

}
