/*
 * Second step of saving a server. SaveServerTask starts it after the panel accepts the account,
 * and it posts the register request through ServiceClient.sendHttp. If is_success is "1" it calls
 * the fragment's saveServer. Any other reply dismisses the progress dialog and shows an error
 * titled "Save Server Information". This task never shows the fragment's progress dialog itself;
 * it relies on the dialog already being open.
 */
package com.talvoza.cpanel.activity;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class RegisterServerTask extends AsyncTask<ServiceRequest,Void,ServiceResponse> {
	
	final AddServerFragment fragment;
	
	RegisterServerTask(AddServerFragment fragment) {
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
		return ServiceClient.sendHttp(fragment.context, params[0]);
	}
	
	protected void handleResult(ServiceResponse result) {
		super.onPostExecute(result);
		
		
		try {
			if (result.isSuccess()) {
				JSONObject responseObject = new JSONObject(result.getContent());

				// getString throws when is_success is missing. That case goes to the catch block,
				// which dismisses the dialog and only logs; no error dialog is shown.
				if (responseObject.getString("is_success").equals("1")) {
					
					fragment.saveServer(null);
				} else {
					fragment.progressDialog.dismiss();
					result.setContent(responseObject.optString("error_info"));
					result.setStatusMessage(responseObject.optString("error_info"));
					
					CommonUtils.showErrorDialog(fragment.getActivity(), result, "Save Server Information", null, null);
				}
			} else {
				fragment.progressDialog.dismiss();
				// A failed result with status 200 still carries a JSON body. Its error_info
				// replaces the content and status message before the dialog is shown. Results with
				// any other status code are shown as received.
				if (result.getStatusCode() == 200) {
					JSONObject responseObject = new JSONObject(result.getContent());
					
					result.setContent(responseObject.optString("error_info"));
					result.setStatusMessage(responseObject.optString("error_info"));
				} 
				CommonUtils.showErrorDialog(fragment.getActivity(), result, "Save Server Information", null, null);
			}
		} catch (Exception e) {
			fragment.progressDialog.dismiss();
			Logger.logError(""+e.getMessage());
		}
	}
}
