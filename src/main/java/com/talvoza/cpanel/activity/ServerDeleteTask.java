/*
 * Sends a delete request built by one of the delete confirm listeners. When the API answers
 * is_success "1", it repeats the deletion in the local cpanel table. The fragment's shared state
 * decides which rows are removed. A non-empty selectedAccounts removes every checked entry by id,
 * while a null or empty list removes only selectedAccount. Each local delete opens and closes
 * dbHelper and reloads the fragment, and failures show an error titled "Server Listing".
 */
package com.talvoza.cpanel.activity;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class ServerDeleteTask extends AsyncTask<ServiceRequest,Void,ServiceResponse> {
	
	final ServerListFragment fragment;
	
	ServerDeleteTask(ServerListFragment fragment) {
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
		// The dialog is shown on the UI thread before the request starts, and every branch of
		// handleResult closes it.
		fragment.progressDialog.show();
		super.onPreExecute();
	}

	protected ServiceResponse requestInBackground(ServiceRequest... params) {
		return ServiceClient.sendHttp(fragment.context, params[0]);
	}
	
	protected void handleResult(ServiceResponse result) {
		super.onPostExecute(result);
		
		
		try {
			if (result.isSuccess()) {
				fragment.progressDialog.dismiss();
				JSONObject responseObject = new JSONObject(result.getContent());
				if (responseObject.getString("is_success").equals("1")) {
					
					// SingleDeleteConfirmListener clears selectedAccounts before starting this
					// task. That is what routes a single delete to the else branch.
					if (fragment.selectedAccounts != null
							&& fragment.selectedAccounts.size() > 0) {
						
						for (int i = 0; i < fragment.selectedAccounts.size(); i ++) {
							if (fragment.selectedAccounts.get(i).isChecked()) 
								try {
									// Each checked row opens and closes the database and reloads
									// the fragment on its own. A failure on one row is logged and
									// the loop continues with the next row.
									fragment.dbHelper.open();
									fragment.dbHelper.delete("cpanel", 0, "id=" + fragment.selectedAccounts.get(i).getId());
									fragment.dbHelper.close();
									fragment.reload();
								} catch (Exception e) {
									Logger.logError(""+ e.getMessage());
								}
						}
						
						
					} else {
						fragment.dbHelper.open();
						// ServerMenuItemClickListener set selectedAccount when the delete swipe
						// item was tapped.
						fragment.dbHelper.delete("cpanel", 0, "id=" + fragment.selectedAccount.getId());
						fragment.dbHelper.close();
						fragment.reload();
					}
				} else {
					fragment.progressDialog.dismiss();
					result.setContent(responseObject.optString("error_info"));
					result.setStatusMessage(responseObject.optString("error_info"));
					
					CommonUtils.showErrorDialog(fragment.getActivity(), result, "Server Listing", null, null);
				}
			} else {
				fragment.progressDialog.dismiss();
				// A failed result with status 200 still has a JSON body, so its error_info becomes
				// the dialog text. Results with any other status code are shown as received.
				if (result.getStatusCode() == 200) {
					JSONObject responseObject = new JSONObject(result.getContent());
					
					result.setContent(responseObject.optString("error_info"));
					result.setStatusMessage(responseObject.optString("error_info"));
				} 
				CommonUtils.showErrorDialog(fragment.getActivity(), result, "Server Listing", null, null);
			}
		} catch (Exception e) {
			fragment.progressDialog.dismiss();
			Logger.logError(""+e.getMessage());
		}
	}
}
