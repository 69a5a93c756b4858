/*
 * Runs one step of the two-request load behind ArchiveConfigFragment and routes the parsed JSON
 * reply into that fragment's state and task dialog. A response with request id 0 builds
 * fragment.archiveTypes from its content and then executes fragment.fetchTasks.get(1) with
 * fragment.requests.get(1), so the second request starts only after the first succeeds. A response
 * with request id 1 applies its content onto that same archiveTypes object, calls populateItems
 * and dismisses the dialog. Server-side and parsing failures write status code 3000 into the
 * response and pass an error dialog to the task dialog.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.email.model.ArchiveTypesLoader;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class ArchiveConfigTask extends AsyncTask {
	final ArchiveConfigFragment fragment;

    ArchiveConfigTask(ArchiveConfigFragment forwarderFragment) {
        this.fragment = forwarderFragment;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] as) {
        // The cast needs the array given to execute to be a ServiceRequest[], as the call that
        // starts step 1 passes; a plain Object[] would throw ClassCastException here. Only as[0]
        // is sent.
        return requestConfig((ServiceRequest[]) as);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ServiceResponse) result);
    }

    protected ServiceResponse requestConfig(ServiceRequest ... as) {
        return ServiceClient.sendHttps(fragment.context, as[0]);
    }

    protected void handleResult(ServiceResponse response) {
        // Called from onPostExecute, so it runs on the UI thread and can touch the fragment's
        // dialog and views directly.
        super.onPostExecute(response);
        if ( response.isSuccess() ) {
            //we got a response from http
            try {
                JSONObject jobj = new JSONObject(response.getContent());
                // Request ids 0 and 1 select the step; the two checks are separate ifs, and an id
                // matching neither leaves the dialog untouched.
                if ( response.getRequestId() == 0 ) {
                	//return from first request
                    if ( jobj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1") ) {
                        // A reply with result "1" can still carry an error key, so the error is
                        // checked even on a reported success.
                        if ( jobj.getJSONObject("cpanelresult").has("error") ) {
                            // The error text is stored in resultMessage and becomes the response
                            // content.
                            fragment.resultMessage = jobj.getJSONObject("cpanelresult").optString("error");
                            response.setContent(fragment.resultMessage);
                            response.setStatusCode(3000);
                            fragment.taskDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, fragment.context, "Archive Configuration"));
                        	// Step 1 is marked with code 3 as well, since it will not be started
                        	// after step 0 fails this way.
                        	fragment.taskDialog.updateTask(1, 3, null);
                        } else {
                            fragment.taskDialog.updateTaskStatus(response, 2, null);
                            // A fresh ArchiveTypesLoader replaces any earlier one, so step 1
                            // applies its settings onto the types parsed in this run.
                            fragment.archiveTypes = new ArchiveTypesLoader();
                            fragment.archiveTypes.parseArchiveTypes(response.getContent());
                        	// fetchTasks keeps a separate task per step because an AsyncTask can
                        	// be executed only once; the request is started before its status is
                        	// set to 1 and the dialog row updated.
                        	fragment.fetchTasks.get(1).execute(new ServiceRequest[] { fragment.requests.get(1).getRequest() });
                        	fragment.requests.get(1).setStatus(1);
                        	fragment.taskDialog.updateTask(1, 1, null);
                        }
                    } else {
                        //err from cpanel
                        fragment.resultMessage = jobj.getJSONObject("cpanelresult").optString("error");
                        response.setContent(fragment.resultMessage);
                        response.setStatusCode(3000);
                        fragment.taskDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, fragment.context, "Archive Configuration"));
                    }
                } 
                if ( response.getRequestId() == 1 ) {
                	//return from second request
                    if ( jobj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1") ) {
                        if ( jobj.getJSONObject("cpanelresult").has("error") ) {
                            fragment.resultMessage = jobj.getJSONObject("cpanelresult").optString("error");
                            response.setContent(fragment.resultMessage);
                            response.setStatusCode(3000);
                            fragment.taskDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, fragment.context, "Archive Configuration"));
                        } else {
                        	//we got archiving settings
                            fragment.taskDialog.updateTaskStatus(response, 2, null);
                            // hasDomain chooses how the second response is read: as archive
                            // settings when true, as retention data otherwise.
                            if (fragment.hasDomain ) fragment.archiveTypes.applyArchiveSettings(response.getContent());
                            else fragment.archiveTypes.applyRetentionData(response.getContent());
                            //dispatch adapter population
                            fragment.populateItems();
                            //close this up
                            fragment.taskDialog.dismiss();
                        }
                    } else {
                        //err from cpanel
                        fragment.resultMessage = jobj.getJSONObject("cpanelresult").optString("error");
                        response.setContent(fragment.resultMessage);
                        response.setStatusCode(3000);
                        fragment.taskDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, fragment.context, "Archive Configuration"));
                    }
                }
            } catch (Exception exception) {
                // Reached on malformed JSON or a missing key such as cpanelresult or event, which
                // the get methods raise; the ""+ turns a null message into the text "null".
                Logger.logError(""+exception.getMessage());
                response.setContent(exception.toString());
                response.setStatusCode(3000);
                fragment.taskDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, fragment.context, "Archive Configuration"));
                // Only a failure in step 0 marks step 1, since step 1 has not been started then; a
                // failure in step 1 updates only its own status.
                if ( response.getRequestId() == 0 ) fragment.taskDialog.updateTask(1, 3, null);
            }
        } else {
            //err with http communication
            fragment.taskDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, fragment.context, "Archive Configuration"));
        	// On a transport failure step 1 is marked with an error dialog whichever request
        	// failed.
        	fragment.taskDialog.updateTask(1, 3, CommonUtils.buildErrorDialog(response, fragment.context, "Archive Configuration"));
        }
    }
}
