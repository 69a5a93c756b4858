/*
 * Runs when the user confirms deleting one swiped server. It builds a delete POST with the
 * account's IP and username plus the AppConfig device values, then starts ServerDeleteTask. It
 * reads the fragment's selectedAccount, which ServerMenuItemClickListener set before showing the
 * dialog.
 */
package com.talvoza.cpanel.activity;

import android.content.DialogInterface;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class SingleDeleteConfirmListener implements DialogInterface.OnClickListener {
	final ServerMenuItemClickListener listener;
	
	SingleDeleteConfirmListener(ServerMenuItemClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		try {
			ServiceRequest request = new ServiceRequest();
			request.setRequestId(1);
			request.setRawResponse(false);
			request.setPath("");
			
		    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		    params.add(new BasicNameValuePair("action", "cpanelaccount"));
		    params.add(new BasicNameValuePair("ip", listener.fragment.selectedAccount.getIpAddress()));
		    params.add(new BasicNameValuePair("imei", AppConfig.imei));
		    params.add(new BasicNameValuePair("country", AppConfig.country));
		    params.add(new BasicNameValuePair("os", "android"));
		    params.add(new BasicNameValuePair("device", AppConfig.deviceModel));
		    params.add(new BasicNameValuePair("perform", "delete"));
		    params.add(new BasicNameValuePair("cpuser", listener.fragment.selectedAccount.getUsername()));
		    request.setParams(params);
			request.setMethod("POST");
			request.setBaseUrl("http://api.hosting-panel.example/api.php?");
			request.setSecure(false);
			// Clearing selectedAccounts sends ServerDeleteTask down its single-delete path, so
			// only selectedAccount is removed locally.
			if (listener.fragment.selectedAccounts != null) listener.fragment.selectedAccounts.clear();
			ServerDeleteTask task = new ServerDeleteTask(listener.fragment);
			task.execute(request);
		} catch (Exception e) {
			Logger.logError(""+ e.getMessage());
		}
		
	}
}
