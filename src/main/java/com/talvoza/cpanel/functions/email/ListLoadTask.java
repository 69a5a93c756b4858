/*
 * Loads the MX listing or deletes an entry for MxListingFragment, choosing the branch by request
 * id. Id 1 parses the reply into a fresh allItems and signals listHandler; id 2 stores a success
 * message and signals deleteResultHandler. Failures open an error dialog, and a failed load also
 * hides the select-all box and flips the view to child 2. Every path, including other ids, ends by
 * dismissing the fragment's progress dialog.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.email.model.MxItemList;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class ListLoadTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {

	final MxListingFragment parent;
	
	ListLoadTask(MxListingFragment parent){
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
		switch (result.getRequestId()) {
			case 1 :
				try {
					if(result.isSuccess()){			
						object=new JSONObject(result.getContent());
						// The has check sends replies without cpanelresult to the else branch
						// instead of throwing.
						if(object.has("cpanelresult") && object.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")){
							parent.allItems=new MxItemList();
							// parseMxItems receives the raw content text, not the JSONObject
							// already built.
							parent.allItems.parseMxItems(result.getContent());
							// Sorting and display happen through listHandler after allItems is
							// replaced.
							parent.listHandler.sendEmptyMessage(0);	
						}else{
							// The error text here comes from a top-level error key, or is "Unknown
							// error" when that key is absent; the status code is left as returned.
							result.setContent(object.has("error")?object.getString("error"):"Unknown error");
							CommonUtils.showErrorDialog(parent.getActivity(), result,"MX Entry Maintenance", null, null);
							parent.selectAllBox.setVisibility(View.INVISIBLE);
							parent.viewFlipper.setDisplayedChild(2);
						}						
					}else{
						CommonUtils.showErrorDialog(parent.getActivity(), result,"MX Entry Listing", null, null);
						parent.selectAllBox.setVisibility(View.INVISIBLE);
						parent.viewFlipper.setDisplayedChild(2);
					}
				} catch (Exception e) {
					// Exceptions are only logged: the view is not flipped, and the dialog is still
					// dismissed below.
					Logger.logError(e.getMessage() + "");
				}
				break;
			case 2 :					
				try {
					if(result.isSuccess()){			
						object=new JSONObject(result.getContent());
						if(object.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")){						
							// As in the load branch, a result of "1" alone is not enough: a
							// cpanelresult error field turns it into a failure with code 3000.
							if(object.getJSONObject("cpanelresult").has("error")){	
								result.setContent(object.getJSONObject("cpanelresult").optString("error"));
								result.setStatusCode(3000);
								result.setStatusMessage(object.getJSONObject("cpanelresult").optString("error"));
								CommonUtils.showErrorDialog(parent.getActivity(), result,"MX Entry Listing", null, null);
							}else{
								// The success text is stored on the fragment before deleteResultHandler
								// runs.
								parent.resultMessage=parent.getString(R.string.mx_entry_deleted_successfully);
								parent.deleteResultHandler.sendEmptyMessage(0);	
							}
						}else{
							CommonUtils.showErrorDialog(parent.getActivity(), result,"MX Entry Listing", null, null);
						}			
					}else{
						CommonUtils.showErrorDialog(parent.getActivity(), result,"MX Entry Listing", null, null);
					}
				} catch (Exception e) {
					Logger.logError(e.getMessage() + "");
				}
				break;
		}
		parent.progressDialog.dismiss();
	}
	
}
