/*
 * Sends a user-list request off the main thread and dispatches the reply by its request id: id 1
 * loads the Postgres user list, id 2 handles a user delete, and other ids are ignored. Success is
 * reported through the fragment's handlers with what 0 and failures through error dialogs. The
 * progress dialog is closed once the reply has been handled.
 */
package com.talvoza.cpanel.functions.postrges;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.postrges.model.PostgresUserAcctList;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class UserListTask extends AsyncTask {

	final PostgresUserListFragment fragment;

	UserListTask(PostgresUserListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected ServiceResponse runRequest(ServiceRequest... request) {
		return ServiceClient.sendHttps(fragment.context,
				request[0]);
	}

	protected void handleResult(ServiceResponse res) {
		super.onPostExecute(res);

		// The response carries the id of the request that produced it, which lets one task class
		// serve both operations.
		switch (res.getRequestId()) {
		case 1:
			try {
				if (res.isSuccess()) {
					JSONObject json = new JSONObject(res.getContent());
					// The list reply wraps its status in cpanelresult.event.result, and a missing
					// wrapper counts as a failure.
					if (json.has("cpanelresult")
							&& json.getJSONObject("cpanelresult")
									.getJSONObject("event").getString("result")
									.equals("1")) {
						fragment.allAccounts = new PostgresUserAcctList();
						// The model parses the whole reply text again instead of reusing the
						// object already built.
						fragment.allAccounts.loadFromJson(res.getContent());

						fragment.listLoadedHandler.sendEmptyMessage(0);
					} else {
						
						String msg = "Unknown error";
						if (json.has("error"))
							msg = json.getString("error");
						res.setContent(msg);
						CommonUtils.showErrorDialog(fragment.getActivity(), res,
								"Postgres User Listing", null, null);
						// Every list failure path, including the exception path, hides the
						// select-all box and switches the flipper to child 2.
						fragment.selectAllCheckBox.setVisibility(View.INVISIBLE);
						fragment.viewFlipper.setDisplayedChild(2);
					}
				} else {
					CommonUtils.showErrorDialog(fragment.getActivity(), res,
							"Postgres User Listing", null, null);
					fragment.selectAllCheckBox.setVisibility(View.INVISIBLE);
					fragment.viewFlipper.setDisplayedChild(2);
				}
			} catch (Exception e) {
				Logger.logError("" + e.getMessage());
				res.setContent("Unknown error");
				CommonUtils.showErrorDialog(fragment.getActivity(), res,
						"Postgres User Listing", null, null);
				fragment.selectAllCheckBox.setVisibility(View.INVISIBLE);
				fragment.viewFlipper.setDisplayedChild(2);
			}
				
			break;

		case 2:
			try {
				if (res.isSuccess()) {
					JSONObject json = new JSONObject(res.getContent());
					// The delete reply carries event at the top level, unlike the list reply.
					if (json.getJSONObject("event").getString("result")
							.equals("1")) {
						if (json.has("error")) {
							fragment.toastMessage = json.getString("error");
							res.setContent(fragment.toastMessage);
							// Status 3000 and the error text as the status message mark the reply
							// as failed before the dialog receives it.
							res.setStatusCode(3000);
							res.setStatusMessage(fragment.toastMessage);
							CommonUtils.showErrorDialog(fragment.getActivity(), res,
									"Postgres User Listing", null, null);
						} else {
							fragment.toastMessage = fragment
									.getString(R.string.database_user_deleted_successfully);
							fragment.deleteResultHandler.sendEmptyMessage(0);
						}
					} else {
						CommonUtils.showErrorDialog(fragment.getActivity(), res,
								"Postgres User Listing", null, null);
					}

				} else {
					CommonUtils.showErrorDialog(fragment.getActivity(), res,
							"Postgres User Listing", null, null);
				}
			} catch (Exception e) {
				// In the delete branch an exception is only logged and no dialog is shown, unlike
				// the list branch.
				Logger.logError("" + e.getMessage());
			}
			break;
		default:
			break;
		}

		// Runs for every request id, including the ones the switch ignores.
		fragment.progressDialog.dismiss();
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return runRequest((ServiceRequest[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleResult((ServiceResponse)result);
	}
	

}
