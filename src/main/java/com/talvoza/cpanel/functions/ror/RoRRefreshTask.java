/*
 * Runs requests for RoRListFragment and handles each reply by request id: 1 loads the app list and
 * 2 reports a delete. A successful listing is parsed into a new RoRItemList stored in allItems,
 * then listUpdateHandler gets message 0. A successful delete sets statusMessage and sends message
 * 0 to deleteToastHandler. Failures show an error dialog titled "RoR Listing", and the progress
 * dialog is dismissed after any id, though this task's onPreExecute does not show it.
 */
package com.talvoza.cpanel.functions.ror;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.ror.model.RoRItemList;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONArray;
import org.json.JSONObject;

class RoRRefreshTask extends AsyncTask<ServiceRequest, String, ServiceResponse> {

	final RoRListFragment owner;
	
	RoRRefreshTask(RoRListFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	protected ServiceResponse doInBackground(ServiceRequest... request) {
		return runRequest(request);
	}

	@Override
	protected void onPostExecute(ServiceResponse result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected ServiceResponse runRequest(ServiceRequest... request) {

		return ServiceClient.sendHttps(owner.context, request[0]);

	}

	protected void handleResult(ServiceResponse apiResponse) {

		super.onPostExecute(apiResponse);

		switch (apiResponse.getRequestId()) {
		case 1:

			try {

				if (apiResponse.isSuccess()) {

					JSONObject json = new JSONObject(apiResponse.getContent());

					// Failure here covers a missing cpanelresult as well as a result other than
					// "1"; the message comes from a top-level error key, or "Unknown error" when
					// there is none. Every failed listing hides the select-all box and switches
					// viewFlipper to child 2, and the two failure branches below do the same.
					if (!json.has("cpanelresult")
							|| !json.getJSONObject("cpanelresult")
									.getJSONObject("event").getString("result")
									.equals("1")) {
						apiResponse
								.setContent(json.has("error") ? json.getString("error")
										: "Unknown error");
						CommonUtils.showErrorDialog(owner.getActivity(),
								apiResponse, "RoR Listing", null,
								null);
						owner.selectAllCheckBox.setVisibility(View.INVISIBLE);
						owner.viewFlipper.setDisplayedChild(2);
					} else {
						// A fresh list replaces allItems, so nothing from an earlier load is kept.
						owner.allItems = new RoRItemList();
						owner.allItems.loadFromJson(apiResponse.getContent());
						owner.listUpdateHandler.sendEmptyMessage(0);
					}
				} else {

					CommonUtils.showErrorDialog(owner.getActivity(), apiResponse,
							"RoR Listing", null, null);
					owner.selectAllCheckBox.setVisibility(View.INVISIBLE);
					owner.viewFlipper.setDisplayedChild(2);
				}

			} catch (Exception ex) {
				Logger.logError(ex.getMessage() + "");
				apiResponse.setContent("Unknown error");
				CommonUtils.showErrorDialog(owner.getActivity(), apiResponse,
						"RoR Listing", null, null);
				owner.selectAllCheckBox.setVisibility(View.INVISIBLE);
				owner.viewFlipper.setDisplayedChild(2);
			}

			break;
		case 2:// delete
			try {
				if (apiResponse.isSuccess()) {
					JSONObject json = new JSONObject(apiResponse.getContent());

					if (json.getJSONObject("cpanelresult")
							.getJSONObject("event").getString("result")
							.equals("1")) {

						// An error key does not always mean failure: the data array is scanned for
						// the first entry with statusmsg, and "App Removed" counts as success. For
						// example, data [{"statusmsg":"App Removed"}] shows the deleted message,
						// while an array with no statusmsg leaves it "" and shows the error. If
						// data is missing or is not an array, the exception path shows "Unknown
						// error".
						if (json.getJSONObject("cpanelresult").has("error"))// error
						{
							JSONArray resultarray = new JSONArray(json
									.getJSONObject("cpanelresult").getString(
											"data"));
							String statusmsg = "";
							for (int i = 0; i < resultarray.length(); i++) {
								if (resultarray.getJSONObject(i).has("statusmsg")) {
									statusmsg = resultarray.getJSONObject(i)
											.getString("statusmsg").toString();
									break;
								}
							}

							if (statusmsg.equals("App Removed")) {
								owner.statusMessage = owner.getString(R.string.ror_app_deleted_successfully);
								owner.deleteToastHandler.sendEmptyMessage(0);

							} else {

								// The cpanelresult error text becomes both the content and the
								// status message, with status 3000.
								apiResponse.setContent(json
										.getJSONObject("cpanelresult")
										.optString("error"));
								apiResponse.setStatusCode(3000);
								apiResponse.setStatusMessage(json
										.getJSONObject("cpanelresult")
										.optString("error"));

								CommonUtils.showErrorDialog(
										owner.getActivity(),
										apiResponse,
										"RoR Listing", null, null);

							}
						} else// ----------------Deleted
						{
							owner.statusMessage = owner.getString(R.string.ror_app_deleted_successfully);
							owner.deleteToastHandler.sendEmptyMessage(0);
						}

					} else {
						CommonUtils.showErrorDialog(owner.getActivity(),
								apiResponse, "RoR Listing", null,
								null);
					}
				} else {

					CommonUtils.showErrorDialog(owner.getActivity(), apiResponse,
							"RoR Listing", null, null);
				}

			} catch (Exception ex) {
				Logger.logError(ex.getMessage() + "");
				apiResponse.setContent("Unknown error");
				CommonUtils.showErrorDialog(owner.getActivity(), apiResponse,
						"RoR Listing", null, null);
			}

			break;
		}
		// Runs after every request id, including ones the switch does not handle.
		owner.progressDialog.dismiss();
	}
}
