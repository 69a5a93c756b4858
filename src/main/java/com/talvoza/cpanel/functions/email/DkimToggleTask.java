/*
 * Sends the DKIM install or uninstall request built by DkimInfoFragment.submit and applies the
 * reply. The loading dialog is shown before the request and dismissed on every outcome. On
 * success, the status text follows the checkbox, fragment.message gets the matching string, and
 * resultHandler message 0 triggers the toast and a fresh status load. Any failure shows an error
 * dialog and flips the checkbox back to its previous state.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

@SuppressWarnings("rawtypes")
class DkimToggleTask extends AsyncTask{
	final DkimInfoFragment fragment;
	DkimToggleTask(DkimInfoFragment fragment) {
		super(); 
	    this.fragment=fragment;  
	}
	
	 protected void onPreExecute() {
	        super.onPreExecute();
	        // This runs on the main thread before doInBackground, so the dialog covers the whole
	        // request.
	        fragment.loadingDialog.show();
	    }

	@Override
	protected Object doInBackground(Object[] requests) {
		return request((ServiceRequest[])requests);
	}

	@Override
	protected void onPostExecute(Object response) {
		handleResponse((ServiceResponse)response);
	}


	protected ServiceResponse request(ServiceRequest... requests) {
		return ServiceClient.sendHttps(fragment.context, requests[0]);
	}
	
	protected void handleResponse(ServiceResponse serviceResponse) {
		super.onPostExecute(serviceResponse);
		
			try{
				if(serviceResponse.isSuccess()){
					JSONObject json=new JSONObject(serviceResponse.getContent());
					// A missing cpanelresult or event raises a JSONException, which the catch
					// below turns into an error dialog.
					if(json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")){
						// A result of 1 that still carries an error key is treated as a failure.
						if(json.getJSONObject("cpanelresult").has("error")){
							fragment.message=json.getJSONObject("cpanelresult").getString("error");
							serviceResponse.setContent(fragment.message);
							serviceResponse.setStatusCode(3000);
							// Revert the checkbox since the change did not apply
							fragment.enableCheckBox.setChecked((fragment.enableCheckBox.isChecked()?false:true ));
							CommonUtils.showErrorDialog(fragment.getActivity(), serviceResponse, fragment.title,null,null);
						}else{
							if(fragment.enableCheckBox.isChecked()){
								fragment.message=fragment.getActivity().getString(R.string.dkim_has_been_enabled);
								fragment.statusText.setText("Enable");
							}else{
								fragment.message=fragment.getActivity().getString(R.string.dkim_has_been_disabled);
								fragment.statusText.setText("Disable");
							}
							// The result handler also dismisses loadingDialog, and the reload it
							// starts rereads the actual state from the server.
							fragment.resultHandler.sendEmptyMessage(0);
						}
					}else{
						// The dialog content here is the error text from the server.
						fragment.message=json.getJSONObject("cpanelresult").optString("error");
						serviceResponse.setContent(fragment.message);
						serviceResponse.setStatusCode(3000);
						CommonUtils.showErrorDialog(fragment.getActivity(), serviceResponse, fragment.title,null,null);
						fragment.enableCheckBox.setChecked((fragment.enableCheckBox.isChecked()?false:true ));
					}
				}else{
					CommonUtils.showErrorDialog(fragment.getActivity(), serviceResponse, fragment.title,null,null);
					fragment.enableCheckBox.setChecked((fragment.enableCheckBox.isChecked()?false:true ));
				}	
				
				// Reached after every branch that does not throw, including the success branch.
				fragment.loadingDialog.dismiss();
			}catch(Exception e){
				Logger.logError(""+e.getMessage());
				fragment.loadingDialog.dismiss();
				fragment.enableCheckBox.setChecked((fragment.enableCheckBox.isChecked()?false:true ));
				// Without an activity the dialog is skipped, but the checkbox has already been
				// flipped back above.
				if(serviceResponse!=null && fragment.getActivity()!=null){
					serviceResponse.setContent(""+e.getMessage());
					serviceResponse.setStatusCode(3000);
					CommonUtils.showErrorDialog(fragment.getActivity(), serviceResponse, fragment.title,null,null);
				}
			}
		}
	
}
