/*
 * First step of saving a server. It sends the prepared request through ServiceClient.sendHttps and
 * reads a cpanelresult JSON reply. If cpanelresult.event.result is "1", it builds a register
 * request from the fragment's domainIp and the typed username. It then chains RegisterServerTask
 * and leaves the progress dialog open for that task. Otherwise it dismisses the dialog and shows
 * an error taken from cpanelresult.error, or a fixed message when that key is absent.
 */
package com.talvoza.cpanel.activity;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class SaveServerTask extends AsyncTask<ServiceRequest,Void,ServiceResponse> {
	
	final AddServerFragment fragment;
	
	SaveServerTask(AddServerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected ServiceResponse doInBackground(ServiceRequest... params) {
		return requestInBackground(params);
	}
	
	@Override
	protected void onPostExecute(ServiceResponse result) {
		handleResult(result);
	}
	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	protected ServiceResponse requestInBackground(ServiceRequest... params) {
		return ServiceClient.sendHttps(fragment.context, params[0]);
	}
	
	protected void handleResult(ServiceResponse result) {
		super.onPostExecute(result);
		
		
		
		try {
			if (result.isSuccess()) {
				JSONObject responseObject = new JSONObject(result.getContent());
	
				// If any key along cpanelresult.event.result is missing, a JSONException is
				// thrown. Both branches are skipped, and the catch block closes the dialog and
				// only logs.
				if (responseObject.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
					
					// The register request uses the same device parameters as the delete requests,
					// with perform set to register. cpuser is read from the username field when
					// this reply arrives, not when the save started.
					ServiceRequest request = new ServiceRequest();
					request.setRequestId(1);
					request.setRawResponse(false);
					request.setPath("");
					
				    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				    params.add(new BasicNameValuePair("action", "cpanelaccount"));
				    params.add(new BasicNameValuePair("ip", fragment.domainIp));
				    params.add(new BasicNameValuePair("imei", AppConfig.imei));
				    params.add(new BasicNameValuePair("country", AppConfig.country));
				    params.add(new BasicNameValuePair("os", "android"));
				    params.add(new BasicNameValuePair("device", AppConfig.deviceModel));
				    params.add(new BasicNameValuePair("perform", "register"));
				    params.add(new BasicNameValuePair("cpuser", fragment.usernameField.getText().toString()));
				    request.setParams(params);
					request.setMethod("POST");
					request.setBaseUrl("http://api.hosting-panel.example/api.php?");
					request.setSecure(false);
					// The progress dialog is not dismissed here. RegisterServerTask closes it on
					// failure, and the fragment's saveServer takes over on success.
					RegisterServerTask task = new RegisterServerTask(fragment);
					task.execute(request);
				} else {
					fragment.progressDialog.dismiss();
					
					if (responseObject.has("cpanelresult") && responseObject.getJSONObject("cpanelresult").has("error")) {
						result.setContent(responseObject.getJSONObject("cpanelresult").optString("error"));
						result.setStatusMessage(responseObject.getJSONObject("cpanelresult").optString("error"));
						
						CommonUtils.showErrorDialog(fragment.getActivity(), result, "Save Server Information", null, null);
					} else {
						result.setContent("Unable to save server information.");
						result.setStatusMessage("Unable to save server information.");
						
						CommonUtils.showErrorDialog(fragment.getActivity(), result, "Save Server Information", null, null);
					}
				}
				
			} else {
				// A transport or HTTP failure is shown as ServiceClient returned it, without
				// parsing any body.
				fragment.progressDialog.dismiss();
				
					CommonUtils.showErrorDialog(fragment.getActivity(), result, "Save Server Information", null, null);
				
				
			}
		} catch (Exception e) {
			// The dialog is checked for null and visibility before it is dismissed, so the catch
			// block works wherever the exception was thrown.
			if (fragment.progressDialog != null
					&& fragment.progressDialog.isShowing())
				fragment.progressDialog.dismiss();
			Logger.logError(""+e.getMessage());
		}
	}
}
