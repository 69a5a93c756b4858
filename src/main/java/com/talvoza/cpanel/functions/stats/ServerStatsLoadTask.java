/*
 * Sends the service status request in the background and applies the reply on the UI thread.
 * doInBackground sends the first request over HTTPS through ServiceClient, and onPostExecute
 * parses it. For request id 1, a "data" object fills a new allItems and sends message 0 to
 * resultHandler; otherwise an error dialog is shown and the flipper moves to the error child.
 */
package com.talvoza.cpanel.functions.stats;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.stats.model.ServerStatsModel;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.util.Logger;

import org.json.JSONObject;

class ServerStatsLoadTask extends AsyncTask<ServiceRequest, Integer, ServiceResponse>{
	final ServerStatsFragment owner;
		
		ServerStatsLoadTask(ServerStatsFragment outer){
			owner = outer;
		}
		
		@Override
		protected ServiceResponse doInBackground(ServiceRequest... requests) {
			return fetch(requests);
		}

		@Override
		protected void onPostExecute(ServiceResponse response) {
			handleResponse(response);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		// Call Service Here
		protected ServiceResponse fetch(ServiceRequest... requests) {

			// Only the first request is sent; loadStats passes exactly one.
			ServiceRequest req = requests[0];
			return ServiceClient.sendHttps(owner.context, req);
		}

		// Used to handle all webservice responses, associated with this class
		protected void handleResponse(ServiceResponse res) {
			super.onPostExecute(res);
			try {
				if (res.isSuccess()) {
					JSONObject obj = new JSONObject(res.getContent());
					switch (res.getRequestId()) {
					case 1:
						if (obj.has("data")) {	
							// A missing result gives an empty string, which is passed to
							// parseServices unchanged.
							String jsonstr = obj.optJSONObject("data").optString("result");
							// allItems is replaced before parsing, so the handler and the filter
							// watcher see only this load's services.
							owner. allItems = new ServerStatsModel();
							Logger.logError("html==========" + jsonstr);
							owner.allItems.parseServices(jsonstr);
							owner.resultHandler.sendEmptyMessage(0);
							
						} else {
							// Appends this reply's error to errorText, which each load empties first.
							owner.errorText += obj.getJSONObject("cpanelresult")
									.optString("error");
							res.setContent(owner.errorText);
							res.setStatusCode(3000);
							CommonUtils.showErrorDialog(owner.getActivity(), res,
									owner. title, null, null);
							owner.flipper.setDisplayedChild(owner.indexError);
						}
						break;
					default:
						break;
					}
				} else {
					// Unsuccessful responses go to the error dialog without their content being
					// parsed.
					CommonUtils.showErrorDialog(owner.getActivity(), res,
							owner.title, null, null);
					owner.flipper.setDisplayedChild(owner.indexError);
				}
			} catch (Exception e) {
				// On any exception, the screen switches to the error child.
				Logger.logError("" + e.getMessage());
				owner.flipper.setDisplayedChild(owner.indexError);
			}
		}
	}
