/*
 * Makes a background HTTPS call for the auto-responder screen, and handles the reply according to
 * its request id. Id 1 is a list load: on success the whole reply is parsed into a new allAccounts
 * and listHandler gets message 0; on any failure an error dialog is shown, select-all is hidden
 * and the flipper goes to child 2. Id 2 is a single delete: on success resultMessage is set and 0
 * is posted to deleteResultHandler, and on failure an error dialog is shown. After the switch,
 * loadingDialog is dismissed whatever the id.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.email.model.EmailAutoRespondLoader;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class LoadResponderTask extends
		AsyncTask<ServiceRequest, ServiceResponse, ServiceResponse> {

	final AutoResponderListFragment owner;

	LoadResponderTask(AutoResponderListFragment fragment) {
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

		switch (result.getRequestId()) {
		case 1:
			try {
				if (result.isSuccess()) {

					JSONObject mainResult = new JSONObject(result.getContent());

					if (mainResult.has("cpanelresult")
							&& mainResult.getJSONObject("cpanelresult")
									.getJSONObject("event").getString("result")
									.equals("1")) {
						// allAccounts is replaced only after the event check passes, so a failed
						// reload keeps the previous accounts.
						owner.allAccounts = new EmailAutoRespondLoader();
						owner.allAccounts.parseAutoRespond(result
								.getContent());
						owner.listHandler.sendEmptyMessage(0);
					} else {

						result.setContent(mainResult.has("error") ? mainResult
								.getString("error") : "Unknown error");
						CommonUtils.showErrorDialog(owner.getActivity(),
								result, "Email Auto Responder Listing",
								null, null);
						// Each failure path hides select-all so no selection control sits over the
						// error child.
						owner.selectAllBox.setVisibility(View.INVISIBLE);
						owner.viewFlipper.setDisplayedChild(2);
					}

				} else {

					CommonUtils.showErrorDialog(owner.getActivity(), result,
							"Email Auto Responder Listing", null, null);
					owner.selectAllBox.setVisibility(View.INVISIBLE);
					owner.viewFlipper.setDisplayedChild(2);
				}
			} catch (Exception e) {
				Logger.logError("" + e.getMessage());
				owner.selectAllBox.setVisibility(View.INVISIBLE);
				owner.viewFlipper.setDisplayedChild(2);
			}
			break;
		case 2:
			try {
				if (result.isSuccess()) {

					JSONObject mainResult = new JSONObject(result.getContent());

					// The delete reply is read from a top-level event object, not from
					// cpanelresult as in case 1.
					if (mainResult.getJSONObject("event").getString("result")
							.equals("1")) {
						// A "1" result that still carries an error key is treated as a failure:
						// the error text and status code 3000 are set on the response before the
						// dialog is shown.
						if (mainResult.has("error")) {

							result.setContent(mainResult.optString("error"));
							result.setStatusCode(3000);
							result.setStatusMessage(mainResult.optString("error"));
							CommonUtils
									.showErrorDialog(owner.getActivity(),
											result,
											"Email Auto Responder Listing",
											null, null);
						} else {
							// resultMessage carries the success text for the handler that reacts
							// to message 0.
							owner.resultMessage = owner
									.getString(R.string.auto_responder_deleted_successfully);
							owner.deleteResultHandler.sendEmptyMessage(0);
						}

					} else {

						CommonUtils.showErrorDialog(owner.getActivity(),
								result, "Email Auto Responder Listing", null,
								null);
					}

				} else {

					CommonUtils.showErrorDialog(owner.getActivity(), result,
							"Email Auto Responder Listing", null, null);
				}

			} catch (Exception e) {
				// A parse failure during a delete is only logged; no dialog is shown, and the
				// loading dialog is still dismissed below.
				Logger.logError("" + e.getMessage());

			}
		}
		owner.loadingDialog.dismiss();
	}
}
