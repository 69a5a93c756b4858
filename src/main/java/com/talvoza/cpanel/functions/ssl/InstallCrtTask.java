package com.talvoza.cpanel.functions.ssl;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

/**
 * Posts the certificate install. On success it hands control to installDoneHandler.
 */
class InstallCrtTask extends AsyncTask<ServiceRequest, Integer, ServiceResponse> {
		final SslCrtInstallFragment fragment;

		InstallCrtTask(SslCrtInstallFragment fragment) {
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
			// Shows the dialog with the message installCertificate set.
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
					// This API 2 response nests event, error and data under "cpanelresult", unlike
					// the fetch responses.
					if(resultObj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")){
						if(resultObj.getJSONObject("cpanelresult").has("error")){
							fragment.resultMessage = resultObj.getJSONObject("cpanelresult").getString("error");
							response.setContent(fragment.resultMessage);
							response.setStatusCode(3000);
							CommonUtils.showErrorDialog(fragment.getActivity(), response, fragment.title, null, null);
						}else{
							if(resultObj.getJSONObject("cpanelresult").getJSONArray("data").length() > 0){
								// The "output" of the first data entry is kept for the success
								// toast. With no data entries, resultMessage keeps its earlier
								// value.
								fragment.resultMessage = resultObj.getJSONObject("cpanelresult").getJSONArray("data").getJSONObject(0).optString("output");
							}
							// InstallResultHandler only acts on message 0.
							fragment.installDoneHandler.sendEmptyMessage(0);
						}
					}else{
						// The content here is the server's error text.
						fragment.resultMessage = resultObj.getJSONObject("cpanelresult").optString("error");
						response.setContent(fragment.resultMessage);
						response.setStatusCode(3000);
						CommonUtils.showErrorDialog(fragment.getActivity(), response, fragment.title, null, null);
					}
				}else{
					CommonUtils.showErrorDialog(fragment.getActivity(), response, fragment.title, null, null);
				}
				// Runs on every path that does not throw; the catch below dismisses it too.
				fragment.progressDialog.dismiss();
			} catch (Exception e) {
				Logger.logError("" + e.getMessage());
				fragment.progressDialog.dismiss();
				CommonUtils.showErrorDialog(fragment.getActivity(), response, fragment.title, null, null);
			}

		}
	}
