/*
 * Sends the genkey request built by KeyGenerateFragment over HTTPS off the main thread and
 * interprets the JSON reply on the main thread. Success means cpanelresult.event.result is "1"
 * with no cpanelresult.error, and it is passed on as message 0 to the fragment's resultHandler.
 * Every other outcome shows an error dialog titled with the fragment's title. The progress dialog
 * is shown in onPreExecute and dismissed on each return path of handleResponse.
 */
package com.talvoza.cpanel.functions.ssl;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class KeyGenerateTask extends AsyncTask<ServiceRequest, Integer, ServiceResponse> {
	final KeyGenerateFragment fragment;

	KeyGenerateTask(KeyGenerateFragment fragment) {
		this.fragment = fragment;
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
		fragment.progressDialog.show();
	}

	/**
	 * Send the request to the server
	 */
	protected ServiceResponse sendRequest(ServiceRequest... params) {
		return ServiceClient.sendHttps(fragment.context, params[0]);
	}

	/**
	 * Handle the server response and show an error dialog on failure
	 */
	protected void handleResponse(ServiceResponse response) {
		super.onPostExecute(response);
		try {
			if (response.isSuccess()) {
				JSONObject resultObj = new JSONObject(response.getContent());
				if(resultObj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")){
					if(resultObj.getJSONObject("cpanelresult").has("error")){
						// errorMessage keeps the server's error text, which also replaces the
						// response content passed to the dialog.
						fragment.errorMessage = resultObj.getJSONObject("cpanelresult").getString("error");
						response.setContent(fragment.errorMessage);
						response.setStatusCode(3000);
						CommonUtils.showErrorDialog(fragment.getActivity(), response, fragment.title, null, null);
					}else{
						// The progress dialog is dismissed below and again by KeyGenResultHandler.
						fragment.resultHandler.sendEmptyMessage(0);
					}
				}else{
					// The content here is the server's error text.
					fragment.errorMessage = resultObj.getJSONObject("cpanelresult").optString("error");
					response.setContent(fragment.errorMessage);
					response.setStatusCode(3000);
					CommonUtils.showErrorDialog(fragment.getActivity(), response, fragment.title, null, null);
				}
			}else{
				CommonUtils.showErrorDialog(fragment.getActivity(), response, fragment.title, null, null);
			}
			// Runs on every path that does not throw; the catch below dismisses it too.
			fragment.progressDialog.dismiss();
		} catch (Exception e) {
			// A malformed body, a missing cpanelresult or event field, or a null response lands
			// here; the dialog then gets the response unchanged.
			Logger.logError("" + e.getMessage());
			fragment.progressDialog.dismiss();
			CommonUtils.showErrorDialog(fragment.getActivity(), response, fragment.title, null, null);
		}

	}
}
