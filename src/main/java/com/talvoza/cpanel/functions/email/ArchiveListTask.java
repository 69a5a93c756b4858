/*
 * Runs one archive-listing request off the UI thread and applies the result to an
 * ArchiveMailListFragment. doInBackground sends the first request through ServiceClient.
 * onPostExecute then passes the response to handleResponse. On a confirmed cPanel result,
 * handleResponse fills fragment.allItems and sends message 0 to fragment.handler. Every failure
 * path shows an error dialog and switches fragment.flipper to child 2.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.email.model.ArchiveMailingLoader;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class ArchiveListTask extends AsyncTask{
	final ArchiveMailListFragment fragment;
	ArchiveListTask(ArchiveMailListFragment fragment) {
		super(); 
	    this.fragment=fragment;  
	}
	
	 protected void onPreExecute() {
	        super.onPreExecute();
	    }

	@Override
	protected Object doInBackground(Object[] requests) {
		// The cast needs the caller to pass a ServiceRequest[] to execute; separate arguments
		// given to the raw varargs would arrive as an Object[] and fail here.
		return request((ServiceRequest[])requests);
	}

	@Override
	protected void onPostExecute(Object response) {
		handleResponse((ServiceResponse)response);
	}

	protected ServiceResponse request(ServiceRequest... requests){
		// Only the first request is sent; any others are ignored.
		return ServiceClient.sendHttps(fragment.activity, requests[0]);
	}
	
	protected void handleResponse(ServiceResponse serviceResponse) {
		super.onPostExecute(serviceResponse);
		
			try {
				if (serviceResponse.isSuccess()) {
					JSONObject ob = new JSONObject(serviceResponse.getContent());
					switch (serviceResponse.getRequestId()) {
					// Only request id 1 is handled; any other id leaves the UI unchanged.
					case 1:
						if(ob.has("cpanelresult") && ob.getJSONObject("cpanelresult").has("event") && ob.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
							fragment.allItems = new ArchiveMailingLoader();
							fragment.allItems.parseArchives(serviceResponse.getContent());
							fragment.handler.sendEmptyMessage(0);
						}else{
							// The cPanel error becomes the dialog content.
							String errorText = ob.getJSONObject("cpanelresult").optString("error");
							serviceResponse.setContent(errorText);
							serviceResponse.setStatusCode(3000);
							// The same response object goes to the dialog with its content and
							// status code replaced, and child 2 of the flipper is the view each
							// failure path ends on.
							CommonUtils.showErrorDialog(fragment.getActivity(),serviceResponse, "Email Archiving Listing", null, null);
							fragment.flipper.setDisplayedChild(2);
						}
					
						break;
					default:
						break;
					}
				}else{
					CommonUtils.showErrorDialog(fragment.getActivity(),serviceResponse, "Email Archiving Listing", null, null);
					fragment.flipper.setDisplayedChild(2);
				}
			} catch (Exception e) {
				// JSON and other exceptions are logged and shown as an error dialog.
				Logger.logError(""+e.getMessage());
				// A null response reaches here through the exception from isSuccess, so no dialog
				// is shown but the flipper still changes.
				if (serviceResponse != null) {
					serviceResponse.setContent(""+e.getMessage());
					serviceResponse.setStatusCode(3000);
					CommonUtils.showErrorDialog(fragment.getActivity(),serviceResponse, "Email Archiving Listing", null, null);
				}
				fragment.flipper.setDisplayedChild(2);
			}
		}

	}
