/*
 * Runs when the user confirms deleting the checked servers. It picks the list the user is working
 * with and stores it in the fragment's selectedAccounts. It then turns each checked entry into a
 * one-key JSON object that maps the IP address to the username. The resulting array is posted as
 * the cpuser parameter of a multipledelete request. ServerDeleteTask later reads the same
 * selectedAccounts to remove the checked rows from the local database.
 */
package com.talvoza.cpanel.activity;

import android.content.DialogInterface;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

class MultipleDeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteSelectedClickListener listener;
	
	MultipleDeleteConfirmListener(DeleteSelectedClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The filtered list is used only when it has entries. A null or empty filtered list falls
		// back to the full accounts list.
		if (listener.fragment.filteredAccounts != null 
				&& listener.fragment.filteredAccounts.size() > 0) {
			listener.fragment.selectedAccounts = listener.fragment.filteredAccounts;
		} else {
			listener.fragment.selectedAccounts = listener.fragment.accounts;
		}
		JSONArray jsonArray = new JSONArray();
		
		for (int j = 0; j<listener.fragment.selectedAccounts.size(); j ++) {
			if (listener.fragment.selectedAccounts.get(j).isChecked()) 
				try {
					// putOpt adds nothing when the key or value is null, so an entry with no IP or
					// username becomes an empty object. For example, two checked rows give
					// [{"<ip1>":"<user1>"},{"<ip2>":"<user2>"}]. A JSON error is logged and only
					// that entry is skipped.
					jsonArray.put(new JSONObject().putOpt(listener.fragment.selectedAccounts.get(j).getIpAddress(), listener.fragment.selectedAccounts.get(j).getUsername()));
		        	
				} catch (Exception e) {
					Logger.logError(""+ e.getMessage());
				}
		}
		
		try {
			
			// This only logs the array in URL-encoded form. An encoding failure is ignored and
			// does not stop the request.
			Logger.logError("JSONARray=="+URLEncoder.encode(jsonArray.toString(),"UTF-8"));
		} catch (Exception e) {
		}
		ServiceRequest request = new ServiceRequest();
		request.setRequestId(1);
		request.setRawResponse(false);
		request.setPath("");
		
	    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	    params.add(new BasicNameValuePair("action", "cpanelaccount"));
	    params.add(new BasicNameValuePair("imei", AppConfig.imei));
	    params.add(new BasicNameValuePair("country", AppConfig.country));
	    params.add(new BasicNameValuePair("os", "android"));
	    params.add(new BasicNameValuePair("device", AppConfig.deviceModel));
	    params.add(new BasicNameValuePair("perform", "multipledelete"));
	    // The array is sent as plain JSON text, not in the URL-encoded form logged above.
	    params.add(new BasicNameValuePair("cpuser", jsonArray.toString()));
	    request.setParams(params);
		request.setMethod("POST");
		request.setBaseUrl("http://api.hosting-panel.example/api.php?");
		request.setSecure(false);
		// The task shows the fragment's progress dialog before sending. It removes rows locally
		// only when the API reports success.
		ServerDeleteTask task = new ServerDeleteTask(listener.fragment);
		task.execute(request);
	}
}
