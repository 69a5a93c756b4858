/*
 * Sends one ServiceRequest off the main thread through ServiceClient.sendHttps, then turns the
 * reply into GreyListFragment state back on the main thread. A good list reply is parsed into a
 * new GreyListData stored in allAccounts, and message 0 then tells GreyHandler to bind the
 * adapter. Any other outcome shows an error dialog and flips to the error view.
 */
package com.talvoza.cpanel.functions.greylisting;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.greylisting.model.GreyListData;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class LoadListTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {
	final GreyListFragment fragment;

	LoadListTask(GreyListFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected ServiceResponse doInBackground(ServiceRequest... params) {
		return doRequest(params);
	}

	@Override
	protected void onPostExecute(ServiceResponse response) {

		handleResponse(response);
	}

	/**
	 * Only the first request is sent; any further array elements are ignored.
	 */
	protected ServiceResponse doRequest(ServiceRequest... params) {
		ServiceRequest req = params[0];
		return ServiceClient.sendHttps(fragment.context, req);
	}

	/**
	 * Runs from onPostExecute on the main thread, so it may touch the fragment's views directly.
	 */
	protected void handleResponse(ServiceResponse response) {
		super.onPostExecute(response);

		try {
			if (response.isSuccess()) {
				// Stored before the status check, so even a failed reply replaces responseJson.
				fragment.responseJson = new JSONObject(response.getContent());
				switch (response.getRequestId()) {
				case 1: // Domain list request

					// Success needs both a data key and status "1". getString throws when status
					// is absent, and the catch below then shows the error view.
					if (fragment.responseJson.has("data")
							&& fragment.responseJson.getString("status").equals("1")) {
						// allAccounts is replaced rather than merged, and parseJson reads the raw
						// content string, not the already parsed responseJson.
						fragment.allAccounts = new GreyListData(
								fragment.context);
						fragment.allAccounts.parseJson(response
								.getContent());
						fragment.handler.sendEmptyMessage(0);
						
					} else {
						if (fragment.responseJson.has("error")) {
							// The error text comes from the reply's error field, or a fixed
							// message if that field is missing. Status code 3000 is set before the
							// dialog is shown.
							response.setContent(fragment.responseJson
									.getString("error"));
						} else {
							response.setContent("Unknown error");
						}
						response.setStatusCode(3000);
						CommonUtils.showErrorDialog(fragment.getActivity(),
								response, fragment.pageKey, null, null);
						fragment.flipper
								.setDisplayedChild(fragment.stateError);
					}

					break;
				}
			} else {

				CommonUtils.showErrorDialog(fragment.getActivity(), response,
						fragment.pageKey, null, null);
				fragment.flipper.setDisplayedChild(fragment.stateError);
			}
		} catch (Exception e) {
			// Parse failures are logged and the flipper switches to the error view.
			Logger.logError(e.getMessage() + "");
			fragment.flipper.setDisplayedChild(fragment.stateError);
		}
	}
}
