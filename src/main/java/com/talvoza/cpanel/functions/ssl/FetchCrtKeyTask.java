/*
 * Fetches either the installed certificate or the private key for the fragment's host over HTTPS
 * in the background, then on the main thread writes the text into crtInput or keyInput according
 * to the response's request id. loadCrtAndKey starts the certificate task, and this handler starts
 * the key task, so the two run one after the other. The key task starts only when the certificate
 * reply has event result "1". Progress goes to the fragment's TaskProgressDialog by item index,
 * with 2 passed after success and 3 on error paths.
 */
package com.talvoza.cpanel.functions.ssl;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class FetchCrtKeyTask extends AsyncTask<ServiceRequest, Integer, ServiceResponse> {
	final SslCrtInstallFragment fragment;

	FetchCrtKeyTask(SslCrtInstallFragment fragment) {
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
	}

	/**
	 * Send the request to the server
	 */
	protected ServiceResponse sendRequest(ServiceRequest... params) {
		return ServiceClient.sendHttps(fragment.context, params[0]);
	}

	/**
	 * Handle the server response and flag the loading dialog to whether completed or error
	 */
	protected void handleResponse(ServiceResponse response) {
		super.onPostExecute(response);
		try {
			if (response.isSuccess()) {
				JSONObject resultObj = new JSONObject(response.getContent());
				// Request ids 0 and 1 are the fragment's crtIndex and keyIndex; any other id is
				// ignored.
				switch (response.getRequestId()) {
				case 0:
					// This reply carries event.result at its top level; "1" counts as answered
					// even with an error field, in which case an error dialog is shown and the
					// input is left unchanged.
					if(resultObj.getJSONObject("event").getString("result").equals("1")){
						if(resultObj.has("error")){
							response.setContent(resultObj.optString("error"));
							response.setStatusCode(3000);
							response.setStatusMessage(resultObj.optString("error"));
							CommonUtils.showErrorDialog(fragment.getActivity(), response, fragment.title, null, null);
						}else{
							fragment.crtInput.setText(resultObj.getJSONObject("data").optString("result"));
						}
						// Chains the key fetch, relying on the key task and model sitting at index
						// 1; an AsyncTask may be executed only once, which is why loadCrtAndKey
						// builds fresh tasks.
						fragment.tasks.get(1).execute(fragment.models.get(1).getRequest());
						fragment.models.get(1).setStatus(1);
						fragment.loadingDialog.updateTask(0, 2, null);
					}else{
						// resultMessage accumulates across both requests; loadCrtAndKey clears it.
						fragment.resultMessage += resultObj.optString("error");
						response.setContent(fragment.resultMessage);
						response.setStatusCode(3000);
						fragment.loadingDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, fragment.context, fragment.title) );
						// The key item is marked 3 as well, since its fetch will not be started.
						fragment.loadingDialog.updateTask(1, 3, null);
					}
					break;
				case 1:
					if(resultObj.getJSONObject("event").getString("result").equals("1")){
						if(resultObj.has("error")){
							response.setContent(resultObj.optString("error"));
							response.setStatusCode(3000);
							response.setStatusMessage(resultObj.optString("error"));
							CommonUtils.showErrorDialog(fragment.getActivity(), response, fragment.title, null, null);
						}else{
							fragment.keyInput.setText(resultObj.getJSONObject("data").optString("result"));
						}
						// The key is the last step, so success here closes the loading dialog.
						fragment.loadingDialog.updateTask(1, 2, null);
						fragment.loadingDialog.dismiss();
					}else{
						fragment.resultMessage += resultObj.optString("error");
						response.setContent(fragment.resultMessage);
						response.setStatusCode(3000);
						fragment.loadingDialog.updateTask(1, 3, CommonUtils.buildErrorDialog(response, fragment.context, fragment.title));
					}
					break;
				}

			} else {
				// Transport or HTTP failure: the item named by the request id is marked 3 and the
				// key fetch is not chained.
				fragment.loadingDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, fragment.context, fragment.title) );
				fragment.loadingDialog.updateTask(response.getRequestId(), 3, CommonUtils.buildErrorDialog(response, fragment.context, fragment.title) );
			}

		} catch (Exception e) {
			// A parse error or missing field is logged and the item is marked failed; the inputs
			// stay as they were.
			Logger.logError("" + e.getMessage());
			// A null response reaches here through isSuccess and is only logged. After a
			// certificate failure the unstarted key item is also marked 3.
			if (response != null) {
				response.setContent("" + e.getMessage());
				response.setStatusCode(3000);
				fragment.loadingDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, fragment.context, fragment.title) );
				if (response.getRequestId() == 0) {
					fragment.loadingDialog.updateTask(1, 3, null);
				}
			}
		}
	}
}
