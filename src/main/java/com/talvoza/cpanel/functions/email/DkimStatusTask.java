/*
 * Runs one DKIM status step for DkimInfoFragment and applies its result on the main thread. The
 * request id picks the step. Id 0 reads whether DKIM is available and, if it is, starts the task
 * at index 1 with the request at index 1. Id 1 reads whether DKIM is installed, sets the checkbox
 * and status text, then dismisses the task dialog and shows the form. Failures append to
 * fragment.message and mark dialog rows with status 3.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Vector;

class DkimStatusTask extends AsyncTask {

	final DkimInfoFragment fragment;

	DkimStatusTask(DkimInfoFragment fragment) {
		super(); 
	    this.fragment=fragment;   
	}

	@Override
	protected Object doInBackground(Object[] requests) {
		// The cast holds because loadStatus passes a ServiceRequest[] to execute.
		return request((ServiceRequest[])requests);
	}

	@Override
	protected void onPostExecute(Object response) {
		handleResponse((ServiceResponse)response);
	}

	@Override
	protected void onPreExecute() {
	        super.onPreExecute();
	}
	
	protected ServiceResponse request(ServiceRequest... requests){
		return ServiceClient.sendHttps(fragment.context, requests[0]);
	}
	
	@SuppressWarnings("unchecked")
	protected void handleResponse(ServiceResponse serviceResponse) {
		super.onPostExecute(serviceResponse);
		
			try {
				if (serviceResponse.isSuccess()) {
					JSONObject ob = new JSONObject(serviceResponse.getContent());
					switch (serviceResponse.getRequestId()) {
					case 0:
						if(ob.has("cpanelresult") && ob.getJSONObject("cpanelresult").has("event") && ob.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
							JSONArray arr=new JSONArray(ob.getJSONObject("cpanelresult").optString("data"));
							// Each entry overwrites the flag, so the last one decides; an empty
							// array keeps the value left by an earlier load.
							for(int i=0;i<arr.length();i++){
								if(arr.getJSONObject(i).getString("available").equals("1"))
									fragment.available=true;
								else
									fragment.available=false;
							}
							// The installed step at index 1 is started only from here, after this
							// step's result has been applied.
							if(fragment.available){
								// DKIM is available, so go on with the installed check
								((DkimStatusTask)((Vector<Object>)fragment.tasks).get(1)).execute(new ServiceRequest[]{((DialogState)((Vector<Object>)fragment.requests).get(1)).getRequest()});
								((DialogState) fragment.requests.get(1)).setStatus(1);
								fragment.taskDialog.updateTask(0,2,null);
								fragment.notFoundText.setVisibility(View.GONE);
							}else{
								// When DKIM is unavailable the installed step never runs, so both
								// rows are closed with status 2 and the form is hidden behind the
								// not-found text.
								fragment.notFoundText.setVisibility(View.VISIBLE);
								fragment.holderLayout.setVisibility(View.GONE);
								fragment.taskDialog.updateTask(0,2,null);
								fragment.taskDialog.updateTask(1,2,null);
							}
						}else{
							// The error is appended to message, which loadStatus cleared, and the
							// installed row is failed as well because it will not start.
							fragment.message+=ob.getJSONObject("cpanelresult").optString("error");
							serviceResponse.setContent(fragment.message);
							serviceResponse.setStatusCode(3000);
							fragment.taskDialog.updateTaskStatus(serviceResponse,3,CommonUtils.buildErrorDialog(serviceResponse,fragment.context,fragment.title));
							fragment.taskDialog.updateTask(0,3,null);
							fragment.taskDialog.updateTask(1,3,null);
						}
						break;
					case 1:
						if(ob.has("cpanelresult") && ob.getJSONObject("cpanelresult").has("event") && ob.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
							JSONArray arr=new JSONArray(ob.getJSONObject("cpanelresult").optString("data"));
							for(int i=0;i<arr.length();i++){
								if(arr.getJSONObject(i).getString("installed").equals("1"))
									fragment.installed=true;
								else
									fragment.installed=false;
							}
							if(fragment.installed){
								fragment.statusText.setText("Enable");
								fragment.enableCheckBox.setChecked(true);
								fragment.taskDialog.updateTask(1,2,null);
							}else{
								fragment.enableCheckBox.setChecked(false);
								fragment.statusText.setText("Disable");
								fragment.taskDialog.updateTask(1,2,null);
							}
							// The dialog is dismissed only after the installed step succeeds;
							// failure paths leave it open with failed rows.
							fragment.taskDialog.dismiss();
							fragment.holderLayout.setVisibility(View.VISIBLE);
						}else{
							fragment.message+=ob.getJSONObject("cpanelresult").optString("error");
							serviceResponse.setContent(fragment.message);
							serviceResponse.setStatusCode(3000);
							// Only row 1 is marked here, and no error dialog is attached on this
							// path.
							fragment.taskDialog.updateTask(1,3,null);
						}
						break;
					default:
						break;
					}
				}else{
					fragment.taskDialog.updateTaskStatus(serviceResponse,3,CommonUtils.buildErrorDialog(serviceResponse,fragment.context,fragment.title));
					// The request id serves as the row index, which holds because loadStatus gives
					// each step the id that matches its position.
					fragment.taskDialog.updateTask(serviceResponse.getRequestId(),3,CommonUtils.buildErrorDialog(serviceResponse,fragment.context,fragment.title));
				}
			} catch (Exception e) {
				// Parse errors are logged, and the rows that will not complete are marked failed.
				Logger.logError(""+e.getMessage());
				fragment.message+=""+e.getMessage();
				serviceResponse.setContent(fragment.message);
				serviceResponse.setStatusCode(3000);
				fragment.taskDialog.updateTaskStatus(serviceResponse,3,CommonUtils.buildErrorDialog(serviceResponse,fragment.context,fragment.title));
				// A failure in step 0 also fails row 1, since the installed step is never started
				// in that case.
				if(serviceResponse.getRequestId()==0)
					fragment.taskDialog.updateTask(1,3,null);
			}
		}
	}
