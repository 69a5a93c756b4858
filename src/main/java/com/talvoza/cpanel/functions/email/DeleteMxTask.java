/*
 * Sends one MX-record delete request in the background and reports its outcome to the
 * MxListingFragment's shared deleteDialog. Several instances run at once, one per selected record.
 * Each calls updateTaskStatus with status 2 on success, or with status 3 and an error dialog built
 * from the response otherwise.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class DeleteMxTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {

	final MxListingFragment parent;
	
	DeleteMxTask(MxListingFragment parent){
		this.parent=parent;
	}
	
	@Override
	protected ServiceResponse doInBackground(ServiceRequest... params) {
		return runRequest(params);
	}
	
	@Override
	protected void onPostExecute(ServiceResponse result) {
		handleResult(result);
	};
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected ServiceResponse runRequest(ServiceRequest... params) {
		return ServiceClient.sendHttps(parent.context, params[0]);
	}
	
	protected void handleResult(ServiceResponse result) {	
		super.onPostExecute(result);
		JSONObject object;
		if(result.isSuccess()){
			try {
				object = new JSONObject(result.getContent());
				// The reply nests event and error under cpanelresult; a result other than "1"
				// counts as a failure.
				if(object.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")){	
					if(object.getJSONObject("cpanelresult").has("error")){	
						// An error field overrides a result of "1": its text becomes the content
						// and message, with code 3000, before the error dialog is built.
						result.setContent(object.getJSONObject("cpanelresult").optString("error"));
						result.setStatusCode(3000);
						result.setStatusMessage(object.getJSONObject("cpanelresult").optString("error"));
						parent.deleteDialog.updateTaskStatus(result,3,CommonUtils.buildErrorDialog(result, parent.context, "MX Entry Listing"));						
					}else{	
						parent.deleteDialog.updateTaskStatus(result,2,null);
					}	
				}else{
					parent.deleteDialog.updateTaskStatus(result,3,CommonUtils.buildErrorDialog(result, parent.context, "MX Entry Listing"));						
				}
			} catch (Exception ex) {
				// A reply that is not JSON or lacks these keys is also reported with status 3.
				parent.deleteDialog.updateTaskStatus(result,3,CommonUtils.buildErrorDialog(result, parent.context, "MX Entry Listing"));
				Logger.logError(ex.getMessage()+ "");
			}
		}else{
			parent.deleteDialog.updateTaskStatus(result,3,CommonUtils.buildErrorDialog(result, parent.context, "MX Entry Listing"));								
		}
		
	}
	
}
