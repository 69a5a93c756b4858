/*
 * Sends one cPanel request off the main thread and handles the JSON reply on the main thread
 * according to its request id. Id 1 is the list fetch from loadAccounts. On success it stores a
 * newly parsed MailingListLoader and sends message 0 to listHandler; on failure it shows an error
 * dialog and switches to flipper child 2. Id 2 is the single delete from deleteAccount. On success
 * it stores a toast text and signals deleteResultHandler; any failure shows an error dialog. The
 * progress dialog is dismissed both before and after the switch.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.email.model.MailingListLoader;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.util.Logger;

import org.json.JSONObject;

class LoadListTask extends AsyncTask {
	final MailingListFragment fragment;

	LoadListTask(MailingListFragment fragment) {
		this.fragment = fragment;
	}

	protected Object doInBackground(Object[] params) {
		return runRequest((ServiceRequest[]) params);
	}

	protected void onPostExecute(Object response) {
		handleResult((ServiceResponse) response);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected ServiceResponse runRequest(ServiceRequest... serviceRequests) {
		return ServiceClient.sendHttps(this.fragment.context,
				serviceRequests[0]);
	}

	protected void handleResult(ServiceResponse result) {
		super.onPostExecute(result);
		this.fragment.progressDialog.dismiss();
		JSONObject json;
		switch (result.getRequestId()) {
		case 1:
			try {
				if (result.isSuccess()) {
					json = new JSONObject(result.getContent());
					// A missing "cpanelresult" wrapper or an event result other than "1" counts as
					// failure. The message comes from a top-level "error" key, or is "Unknown
					// error" when that key is absent.
					if (!json.has("cpanelresult")
							|| !json.getJSONObject("cpanelresult")
							.getJSONObject("event").getString("result")
							.equals("1")) {
						String errorMessage;
						if (json.has("error")) {
							errorMessage = json.getString("error");
						} else {

							errorMessage = "Unknown error";
						}
						result.setContent(errorMessage);
						CommonUtils.showErrorDialog(
								this.fragment.getActivity(), result,
								"Email Listing", null, null);
						this.fragment.selectAllCheckBox.setVisibility(View.INVISIBLE);
						this.fragment.viewFlipper.setDisplayedChild(2);
						break;
					}
					// A new loader replaces the old one, so sorting and filtering only see the
					// lists in this reply.
					this.fragment.accountList = new MailingListLoader();
					this.fragment.accountList
							.parseMailingLists(result.getContent());
					this.fragment.listHandler.sendEmptyMessage(0);
					break;
				}
				CommonUtils.showErrorDialog(this.fragment.getActivity(),
						result, "Mailing Listing", null, null);
				this.fragment.selectAllCheckBox.setVisibility(View.INVISIBLE);
				this.fragment.viewFlipper.setDisplayedChild(2);
				break;
			} catch (Exception e) {
				Logger.logError("" + e.getMessage());
			}
			break;
		case 2:
			try {
				if (result.isSuccess()) {
					json = new JSONObject(result.getContent());
					// Unlike id 1, the delete reply is read without a "cpanelresult" wrapper. A
					// missing "event" object throws, and the exception is only logged.
					if (json.getJSONObject("event").getString("result")
							.equals("1")) {
						if (json.has("error")) {
							String errorMsg = json.optString("error");
							result.setContent(errorMsg);
							result.setStatusCode(3000);
							result.setStatusMessage(errorMsg);
							CommonUtils
							.showErrorDialog(
									this.fragment.getActivity(),
									result,
									"Mailing Listing",
									null, null);
						} else {
							// The toast text is stored on the fragment before MailingDeleteResultHandler
							// shows it and reloads the lists.
							this.fragment.resultMessage = this.fragment
									.getString(R.string.mailing_list_deleted_successfully);
							this.fragment.deleteResultHandler.sendEmptyMessage(0);
						}
					} else {
						CommonUtils.showErrorDialog(this.fragment.getActivity(),
								result, "Mailing Listing", null, null);
					}
				} else {
					CommonUtils.showErrorDialog(this.fragment.getActivity(), result,
							"Mailing Listing", null, null);
				}
			} catch (Exception e) {
				Logger.logError("" + e.getMessage());
			}
			break;
		default:
			break;
		}
		this.fragment.progressDialog.dismiss();
	}
}
