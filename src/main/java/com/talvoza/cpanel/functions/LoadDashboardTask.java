/*
 * Runs the dashboard request for DashboardFragment off the main thread and applies the reply to
 * the fragment's fields on the main thread. Only the first request passed to execute is sent.
 * Whatever the outcome, the fragment's loading dialog is dismissed and reloadNeeded records
 * whether the next view creation should reload.
 */
package com.talvoza.cpanel.functions;

import android.os.AsyncTask;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.adapter.DashboardAdapter;
import com.talvoza.cpanel.functions.menu.UsageListParser;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.util.Logger;

import org.json.JSONObject;

 class LoadDashboardTask extends AsyncTask<ServiceRequest, Integer, ServiceResponse> {
	final DashboardFragment fragment;
	LoadDashboardTask(DashboardFragment dashboardFragment){
		this.fragment = dashboardFragment;
	}
	@Override
	protected ServiceResponse doInBackground(ServiceRequest... params) {
		return fetchInBackground(params);
	}
	
	@Override
	protected void onPostExecute(ServiceResponse result) {
		handleResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.loadingDialog.show();
	}
	
	
	protected ServiceResponse fetchInBackground(final ServiceRequest... params) {
		return ServiceClient.sendHttps(fragment.context, params[0]);
	}

	protected void handleResult(ServiceResponse response) {
		super.onPostExecute(response);
		try{
			// A reply counts as loaded only when it succeeded and cpanelresult.event.result is the
			// string "1"; a success without that value only flags a reload, with no error dialog.
			if (response.isSuccess()) {
				JSONObject jobj = new JSONObject(response.getContent());
				if(jobj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")){
					fragment.usages = new UsageListParser();
					fragment.usages.parseUsages(jobj.optString("cpanelresult"));
					fragment.adapter = new DashboardAdapter(fragment.context, fragment.usages);
					fragment.gridView.setAdapter(fragment.adapter);
					fragment.reloadNeeded = false;
					((TextView) fragment.rootView.findViewById(R.id.txtDashboardMainDomain)).setText(AppConfig.domain + " (" + AppConfig.username + ")");
				} else {
					fragment.reloadNeeded = true;
				}
			} else {
				// Null handlers mean neither dialog button notifies anything.
				CommonUtils.showErrorDialog(fragment.getActivity(), response, "Dashboard", null,null);
				fragment.reloadNeeded = true;
			}
			fragment.loadingDialog.dismiss();
		} catch (Exception e) {
			Logger.logError(""+e.getMessage());
			fragment.reloadNeeded = true;
			fragment.loadingDialog.dismiss();
		}
	}	
}
