/*
 * Runs one mailing-list action request off the main thread and reports its outcome through the
 * owning MailingInfoFragment. The progress dialog is shown before the request. The HTTPS call then
 * runs in the background, and the JSON reply is dispatched on the request id the fragment set: 1
 * for deleting the list, 4 for changing its password. On success the fragment's message is set and
 * finishHandler or passwordHandler is signalled with what 0. Failures go to an error dialog titled
 * with the fragment's title.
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

class AccountActionTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {

	final MailingInfoFragment fragment;
	
	AccountActionTask(MailingInfoFragment fragment){
		this.fragment=fragment;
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
		fragment.progressDialog.show();
	}

	protected ServiceResponse runRequest(ServiceRequest... params) {
		// Only the first request is sent; any further requests passed to execute are ignored.
		return ServiceClient.sendHttps(fragment.context, params[0]);
	}
	
	protected void handleResult(ServiceResponse result) {
		super.onPostExecute(result);
		JSONObject object;
		try {
			fragment.progressDialog.dismiss();
			if(result.isSuccess()){
				object=new JSONObject(result.getContent());
				switch (result.getRequestId()) {
					case 1  ://delete
						// A reply whose event result is "1" can still carry an error field, so
						// both are checked before the delete is treated as done.
						if(object.getJSONObject("event").getString("result").equals("1")){	
							if(object.has("error")){
								result.setContent(object.optString("error"));
								// The error text is copied into content and message, and the code
								// is set to 3000, before the response goes to showErrorDialog.
								result.setStatusCode(3000);
								result.setStatusMessage(object.optString("error"));
								CommonUtils.showErrorDialog(fragment.getActivity(), result,fragment.title, null, null);
							}else{
								fragment.message=fragment.getString(R.string.mailing_list_deleted_successfully);
								fragment.finishHandler.sendEmptyMessage(0);
							}
						}else{
							CommonUtils.showErrorDialog(fragment.getActivity(), result,fragment.title, null, null);
						}				
						break;	
					case 4  ://update password	
						if(object.getJSONObject("event").getString("result").equals("1")){	
							if(object.has("error")){
								result.setContent(object.optString("error"));
								result.setStatusCode(3000);
								result.setStatusMessage(object.optString("error"));
								CommonUtils.showErrorDialog(fragment.getActivity(), result,fragment.title, null, null);
							}else{
								fragment.message=fragment.getString(R.string.password_updated_successfully);
								fragment.passwordHandler.sendEmptyMessage(0);
							}
						}							
						break;	
				}
			}else{
				CommonUtils.showErrorDialog(fragment.getActivity(), result,fragment.title, null, null);
			}
			fragment.progressDialog.dismiss();
		} catch (Exception e) {
			Logger.logError(e.getMessage()+"");
			// Parse or lookup failures, such as a reply without an event object, land here; the
			// dialog is skipped when the fragment has no activity.
			if(result!=null && fragment.getActivity()!=null){
				result.setContent(e.getMessage()+"");
				result.setStatusCode(3000);
				result.setStatusMessage(e.getMessage()+"");
				CommonUtils.showErrorDialog(fragment.getActivity(), result,fragment.title, null, null);
			}
		}
	}
	
}
