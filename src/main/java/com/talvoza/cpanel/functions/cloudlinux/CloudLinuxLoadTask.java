/*
 * Fetches usage over HTTPS off the main thread and routes the result. doInBackground sends the
 * owner's request through ServiceClient. onPostExecute, back on the main thread, parses the JSON;
 * when the cPanel result is "1" it stores the parsed records in owner.usage and signals
 * owner.handler to build the list. A failed request or a non-"1" result shows an error dialog and
 * flips to the error child.
 */
package com.talvoza.cpanel.functions.cloudlinux;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.cloudlinux.model.CloudLinuxItemParser;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.util.Logger;

import org.json.JSONObject;

    /**
     * The result type is Object, but doInBackground is declared to return ServiceResponse, so the
     * cast in onPostExecute holds.
     */
    class CloudLinuxLoadTask extends AsyncTask<ServiceRequest, Integer, Object> {
        final CloudLinuxListFragment owner;
        
        CloudLinuxLoadTask(CloudLinuxListFragment fragment) {
			owner = fragment;
		}
        
        @Override
        protected ServiceResponse doInBackground(ServiceRequest... params) {
            return request(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResponse((ServiceResponse)result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected ServiceResponse request(ServiceRequest... params) {
            return ServiceClient.sendHttps(owner.context, params[0]);
        }

        protected void handleResponse(ServiceResponse sr) {
            super.onPostExecute(sr);
            try {
                if (sr.isSuccess()) {
                    JSONObject jsonObj = new JSONObject(sr.getContent());

                    switch (sr.getRequestId()) {
                        case 1:
                            // Success needs cpanelresult.event.result to read as "1". If event
                            // lacks result, getString throws and the catch below leaves the
                            // loading child showing.
                            if ((jsonObj.has("cpanelresult")) && (jsonObj.getJSONObject("cpanelresult").has("event")) && (jsonObj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1"))) {
                            	owner.usage = new CloudLinuxItemParser();
                            	owner.usage.parseJson(sr.getContent());
            					// The list itself is built in CloudLinuxHandler once the parser
            					// has filled owner.usage.
            					owner.handler.sendEmptyMessage(0);
                                break;
                            } else {
                            	// optString gives "" when no error field is present, so the dialog
                            	// may carry an empty message.
                            	owner.errorText += jsonObj.getJSONObject("cpanelresult").optString("error");
                                sr.setContent(owner.errorText);
                                sr.setStatusCode(3000);
                            	CommonUtils.showErrorDialog(owner.getActivity(), sr, owner.title, null, null);
                				// 2: error
                				owner.flipper.setDisplayedChild(2);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                	CommonUtils.showErrorDialog(owner.getActivity(), sr, owner.title, null, null);
    				owner.flipper.setDisplayedChild(2);
                }
            } catch (Exception e) {
                // Every exception, including one from malformed JSON, is only logged, so the
                // flipper keeps its current child.
                Logger.logError(""+e.getMessage());
            }
        }
    }
