package com.talvoza.cpanel.functions.greylisting;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.greylisting.model.GreyListData;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

/**
 * Sends one request off the UI thread and applies the reply on the UI thread.
 */
class LoadListTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {
	final GreyListFragment dialogListener;

	LoadListTask(GreyListFragment dialogListener) {
		this.dialogListener = dialogListener;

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

	protected ServiceResponse doRequest(ServiceRequest... params) {
		// Only the first request is sent; any others are ignored.
		ServiceRequest req = params[0];
		ServiceResponse res = ServiceClient.sendHttps(dialogListener.context, req);
		return res;
	}

	/**
	 * Runs on the UI thread through onPostExecute, so it may touch the fragment's views.
	 */
	protected void handleResponse(ServiceResponse response) {
		super.onPostExecute(response);

		try {
			if (response.isSuccess()) {
				// Stored before the status check, so even a failed reply replaces res.
				dialogListener.res = new JSONObject(response.getContent());
				// Only request id 1 is handled; any other id is parsed and then ignored.
				switch (response.getRequestId()) {
				case 1: // Domain list request

					// Success needs both a data key and status "1"; anything else shows the error
					// view.
					if (dialogListener.res.has("data")
							&& dialogListener.res.getString("status").equals("1")) {
						dialogListener.allAccounts = new GreyListData(
								dialogListener.context);
						dialogListener.allAccounts.parseJson(response
								.getContent());
						// Parsing finishes before the message is posted, so the handler sees the
						// new allAccounts.
						dialogListener.handler.sendEmptyMessage(0);
						
					} else {
						if (dialogListener.res.has("error")) {
							response.setContent(dialogListener.res
									.getString("error"));
						} else {
							response.setContent("Unknown error");
						}
						// Status code 3000 is set before the error dialog reads the response.
						response.setStatusCode(3000);
						CommonUtils.showErrorDialog(dialogListener.getActivity(),
								response, dialogListener.pageKey, null, null);
						dialogListener.flipper
								.setDisplayedChild(dialogListener.stateError);
					}

					break;
				}
			} else {

				CommonUtils.showErrorDialog(dialogListener.getActivity(), response,
						dialogListener.pageKey, null, null);
				dialogListener.flipper.setDisplayedChild(dialogListener.stateError);
			}
		} catch (Exception e) {
			// Parse failures are logged and the flipper switches to the error view.
			Logger.logError(e.getMessage() + "");
			dialogListener.flipper.setDisplayedChild(dialogListener.stateError);
		}
	}
}
