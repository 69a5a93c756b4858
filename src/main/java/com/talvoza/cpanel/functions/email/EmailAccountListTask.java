/*
 * Sends an account request off the main thread and acts on the response's request id. Id 1 is an
 * account listing: on success it replaces allAccounts and signals listLoadedHandler. Id 2 is a
 * single-account delete: on success it sets the status message and signals deleteResultHandler.
 * Failures show an error dialog. On the listing path, a failure also hides select-all and flips
 * the view to child 2. After the switch, for any id, the fragment's progress dialog is dismissed.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.email.model.EmailAcctLoader;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class EmailAccountListTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {

	EmailAccountListTask(EmailAccountListFragment parent) {
		super();
		this.owner = parent;
	}

	final EmailAccountListFragment owner;

	@Override
	protected ServiceResponse doInBackground(ServiceRequest... service) {
		return doRequest(service);
	}

	@Override
	protected void onPostExecute(ServiceResponse result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected ServiceResponse doRequest(ServiceRequest... service) {
		// Only the first request passed to execute is sent.
		return ServiceClient.sendHttps(owner.context, service[0]);
	}

	protected void handleResult(ServiceResponse packet) {
		super.onPostExecute(packet);
		JSONObject object;
		switch (packet.getRequestId()) {
		case 1:
			try {
				if (packet.isSuccess()) {
					object = new JSONObject(packet.getContent());
					// The has check sends a reply with no cpanelresult to the else branch rather
					// than to the catch.
					if (object.has("cpanelresult") && object.getJSONObject("cpanelresult")
							.getJSONObject("event").getString("result").equals("1")) {

						owner.allAccounts = new EmailAcctLoader();
						// The raw content is parsed again by the loader instead of reusing the
						// JSONObject built above.
						owner.allAccounts.parseEmailAccounts(packet.getContent());
						owner.listLoadedHandler.sendEmptyMessage(0);

					}
					else {
						// The error text here is read from the top level of the reply, with
						// "Unknown error" as the fallback.
						packet.setContent(object.has("error") ? object.getString("error"): "Unknown error");
						CommonUtils.showErrorDialog(owner.getActivity(),
								packet, "Email Listing", null, null);
						// Each listing failure ends on flipper child 2 with select-all hidden.
						owner.selectAllBox.setVisibility(View.INVISIBLE);
						owner.viewFlipper.setDisplayedChild(2);
					}

				}
				else {
					CommonUtils.showErrorDialog(owner.getActivity(),
							packet, "Email Account Listing", null, null);
					owner.selectAllBox.setVisibility(View.INVISIBLE);
					owner.viewFlipper.setDisplayedChild(2);
				}
			}
			catch (final Exception e) {
				// Parse failures on the listing path are only logged, with no dialog, unlike the
				// delete path below.
				Logger.logError("" + e.getMessage());
				owner.selectAllBox.setVisibility(View.INVISIBLE);
				owner.viewFlipper.setDisplayedChild(2);

			}
			break;

		case 2:
			try {
				if (packet.isSuccess()) {
					object = new JSONObject(packet.getContent());
					// Unlike id 1, a missing cpanelresult here throws and ends in the catch, which
					// shows an error dialog.
					if (object.getJSONObject("cpanelresult")
							.getJSONObject("event").getString("result")
							.equals("1")) {
						// Result "1" together with an error field counts as a failed delete, and
						// status code 3000 is recorded.
						if (object.getJSONObject("cpanelresult").has("error")) {

							packet.setContent(object.getJSONObject("cpanelresult")
									.optString("error"));
							packet.setStatusCode(3000);
							packet.setStatusMessage(object.getJSONObject("cpanelresult").optString("error"));
							CommonUtils
									.showErrorDialog(owner.getActivity(),
											packet,
											"Email Account Listing", null, null);
						}
						else {
							// AccountDeleteResultHandler shows this message in a toast and then
							// reloads the list.
							owner.statusMessage = owner.getString(R.string.email_account_deleted_successfully);
							owner.deleteResultHandler.sendEmptyMessage(0);
						}

					}
					else {
						CommonUtils.showErrorDialog(owner.getActivity(),
								packet, "Email Account Listing", null, null);
					}

				}
				else {
					CommonUtils.showErrorDialog(owner.getActivity(),
							packet, "Email Account Listing", null, null);
				}
			}
			catch (final Exception e) {
				Logger.logError("" + e.getMessage());
				CommonUtils.showErrorDialog(owner.getActivity(),
						packet, "Email Account Listing", null, null);

			}
			break;


		}

		// This is outside both try blocks, so the dialog is closed on success and on handled
		// failures alike.
		owner.progressDialog.dismiss();
	}

}
