package com.talvoza.cpanel.functions.dns;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.domains.model.ParkDomain;
import com.talvoza.cpanel.functions.domains.model.ParkDomainList;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DomainFetchTask implements AsyncTask to execute a task of fetching domain
 * lists. When the task is complete, it adds the found domains to the
 * collection and notifies the handler.
 *
 */
class DomainFetchTask extends AsyncTask<ServiceRequest, Integer, ServiceResponse> {
	/**
	 * One instance serves one request, because an AsyncTask can be executed only once.
	 */
	final MxDomainListFragment owner;
	
	DomainFetchTask(MxDomainListFragment owner) {
		this.owner = owner;
	}
	
	/**
	 * Runs off the UI thread.
	 */
	@Override
	protected ServiceResponse doInBackground(ServiceRequest... params) {
		return sendRequest(params);
	}
	
	@Override
	protected void onPostExecute(ServiceResponse  response) {
		handleResponse(response);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	/**
	 * Only params[0] is sent, and calling execute with no request throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected ServiceResponse sendRequest(ServiceRequest... params) {		
		// make service request call to the server
		ServiceResponse response = ServiceClient.sendHttps(owner.context, params[0]);
		
		// return response from the server
		return response;
	}
	
	protected void handleResponse(ServiceResponse  response) {
		super.onPostExecute(response);
		
		// Runs on the UI thread. Any parse failure, missing key or null response is logged, and
		// the handler is then notified with hasError set. Error branches and unknown request
		// ids still notify it.
		try {
			// if response to service request is a success
			if( response.isSuccess() ) {
				// construct object from json response
				JSONObject mainObject = new JSONObject(response.getContent());
				
				// build model object from the resulting response
				switch( response.getRequestId() ) {
				// Id 4 lists names under "main_domain", id 2 under "domain", and id 1 is parsed by
				// ParkDomainList. Success requires cpanelresult.event.result to be the string "1",
				// and any other value takes the error branch.
				case 4:
					if(  mainObject.has("cpanelresult") 
						&& mainObject.getJSONObject("cpanelresult").has("event") 
						&& mainObject.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1") ) {
						
						// "data" is read as a string and parsed again as an array.
						JSONArray records = new JSONArray(mainObject.getJSONObject("cpanelresult").getString("data"));
						
						for(int i=0; i<records.length(); i++) {
							// add to collection
							owner.domainNames.add(records.getJSONObject(i).getString("main_domain"));
						}	
					} else {
						// Setting hasError makes the load handler show the error page. Messages
						// from several failing requests are appended with no separator: "A" then
						// "B" gives "AB".
						owner.hasError = true;
						// collect the error message returned by the server
						owner.errorText += mainObject.getJSONObject("cpanelresult").optString("error");
						response.setContent(owner.errorText);
						response.setStatusCode(3000);
					}			
					break;
				case 2:
					if(  mainObject.has("cpanelresult") 
							&& mainObject.getJSONObject("cpanelresult").has("event") 
							&& mainObject.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1") ) {
							// Failures here are logged, but processing continues, so the handler
							// is still notified.
							try {
								
							    JSONArray records = new JSONArray(mainObject.getJSONObject("cpanelresult").getString("data"));
									for(int i=0; i<records.length(); i++) {
										// add to collection
										owner.domainNames.add(records.getJSONObject(i).getString("domain"));
									}
									
							}catch(Exception e) {
								Logger.logError("" + e.getMessage());
							}	
					} else {
						owner.hasError = true;
						// collect the error message returned by the server
						owner.errorText += mainObject.getJSONObject("cpanelresult").optString("error");
						response.setContent(owner.errorText);
						response.setStatusCode(3000);
					}	
					break;
				case 1:	
					if(  mainObject.has("cpanelresult") 
							&& mainObject.getJSONObject("cpanelresult").has("event") 
							&& mainObject.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1") ) {
							// Each id 1 response replaces parkedDomains.
							owner.parkedDomains = new ParkDomainList();
							owner.parkedDomains.loadParkedDomains(response.getContent());
							// add to collection
							for(int i=0; i<owner.parkedDomains.getParkedDomains().size(); i++) {
								owner.domainNames.add(((ParkDomain) owner.parkedDomains.getParkedDomains().get(i)).getDomain());
							}
					} else {
						owner.hasError = true;
						// collect the error message returned by the server
						owner.errorText += mainObject.getJSONObject("cpanelresult").optString("error");
						response.setContent(owner.errorText);
						response.setStatusCode(3000);
					}	
					break;			
				}
				
				// send message to the handler queue
				owner.handler.sendEmptyMessage(0);
			} else {
				// show error message to indicate the problem encountered during loading
				CommonUtils.showErrorDialog(owner.getActivity(), response, "MX Domain Listing Domain Listing", null, null);
				owner.flipper.setDisplayedChild(2);
			}
		} catch (Exception e) {
			Logger.logError("" + e.getMessage());
			owner.hasError = true;
			owner.handler.sendEmptyMessage(0);
		}
	}
};
