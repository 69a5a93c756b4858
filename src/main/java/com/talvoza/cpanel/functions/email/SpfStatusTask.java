/*
 * Drives the SPF status screen from three chained JSON replies, writing the outcome into
 * SpfFragment's flags, views and task dialog. Each step reads cpanelresult.data as a JSON array,
 * and the step's index is used both for statusTasks, which holds one AsyncTask per step, and for
 * tasks, whose entry supplies that step's request and is set to status 1 once started. The chain
 * ends either by dismissing the task dialog or by marking the failing step and those after it with
 * code 3 and an error dialog.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one step of the SPF status chain, chosen by the request id: 0 checks domain availability, 1
 * checks whether SPF is installed, 2 fetches the record. Each successful step starts the next
 * step's task from spfFragment.statusTasks.
 */
class SpfStatusTask extends AsyncTask {
    final SpfFragment spfFragment;

    SpfStatusTask(SpfFragment spfFragment) {
        this.spfFragment = spfFragment;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] as) {
        // The cast needs execute to be given a ServiceRequest[], as the calls that start steps 1
        // and 2 do; only as[0] is sent.
        return requestStatus((ServiceRequest[]) as);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ServiceResponse) result);
    }

    protected ServiceResponse requestStatus(ServiceRequest ... as) {
        return ServiceClient.sendHttps(spfFragment.context, as[0]);
    }

    protected void handleResult(ServiceResponse response) {
        // Called from onPostExecute, so it runs on the UI thread and may touch the fragment's
        // views.
        super.onPostExecute(response);
        
        try {
            if (response.isSuccess()) {
                JSONObject jobj = new JSONObject(response.getContent());
                JSONArray jarr;
                int i;
                // An id other than 0, 1 or 2 matches no case, so nothing is updated and the dialog
                // stays open.
                switch (response.getRequestId()) {
                	case 0:
	                    // The has() checks send a reply lacking cpanelresult or event to the error
	                    // branch instead of throwing there; a reply with no cpanelresult still
	                    // throws in that branch and ends in catch.
	                    if (jobj.has("cpanelresult") && jobj.getJSONObject("cpanelresult").has("event")
	                            && jobj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
	                        // optString returns "" when data is absent, and parsing "" as a
	                        // JSONArray throws, so a missing data field ends in catch.
	                        jarr = new JSONArray(jobj.getJSONObject("cpanelresult").optString("data"));
	                        //start processing domains, the last one decides the flag
	                        for (i = 0; i < jarr.length(); i++) {
	                            // With data [{available:"1"},{available:"0"}] the flag ends false;
	                            // an empty array leaves statusLoaded at its previous value.
	                            if (jarr.getJSONObject(i).getString("available").equals("1")) spfFragment.statusLoaded = true;
	                            else spfFragment.statusLoaded = false;
	                        }
	                        if (spfFragment.statusLoaded) {
	                        	//if domains available go get updated
	                        	spfFragment.statusTasks.get(1).execute(new ServiceRequest[] { spfFragment.tasks.get(1).getRequest() });
	                        	spfFragment.tasks.get(1).setStatus(1);
	                        	spfFragment.taskDialog.updateTask(0, 2, null);
	                        	spfFragment.notFoundView.setVisibility(View.GONE);
	                        } else {
	                        	// With no available domain, steps 1 and 2 are marked 2 without
	                        	// running and the dialog is closed, leaving the not-found view.
	                        	spfFragment.notFoundView.setVisibility(View.VISIBLE);
	                        	spfFragment.holderLayout.setVisibility(View.GONE);
	                        	spfFragment.taskDialog.updateTask(0, 2, null);
	                        	spfFragment.taskDialog.updateTask(1, 2, null);
	                        	spfFragment.taskDialog.updateTask(2, 2, null);
	                        	spfFragment.taskDialog.dismiss();
	                        }
	                    } else {
	                        //err from cpanel
	                    	spfFragment.statusText += jobj.getJSONObject("cpanelresult").optString("error");
	                        // statusText grows with +=, so error text from earlier failures stays
	                        // in front of this one.
	                        response.setContent(spfFragment.statusText);
	                        response.setStatusCode(3000);
	                    	// All three steps are marked 3, since none of them will finish.
	                    	spfFragment.taskDialog.updateTask(0, 3, null);
	                    	spfFragment.taskDialog.updateTask(1, 3, null);
	                    	spfFragment.taskDialog.updateTask(2, 3, null);
	                    	spfFragment.taskDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, spfFragment.context, "SPF"));
	                    }
                		break;
                	case 1:
	                    if (jobj.has("cpanelresult") && jobj.getJSONObject("cpanelresult").has("event")
	                            && jobj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
	                        jarr = new JSONArray(jobj.getJSONObject("cpanelresult").optString("data"));
	                        //start processing domains, the last one decides the flag
	                        for (i = 0; i < jarr.length(); i++) {
	                            // Same pattern as step 0: the last entry's installed value
	                            // decides, and an empty array leaves updating unchanged.
	                            if (jarr.getJSONObject(i).getString("installed").equals("1")) spfFragment.updating = true;
	                            else spfFragment.updating = false;
	                        }
	                        if (spfFragment.updating) {
	                        	// When installed, the label and checkbox show SPF as enabled, and
	                        	// step 2 is started to fetch the record.
	                        	spfFragment.statusView.setText("Enable");
	                        	spfFragment.spfCheckBox.setChecked(true);
	                        	spfFragment.recordLayout.setVisibility(View.VISIBLE);
	                        	//go get the record
	                        	spfFragment.statusTasks.get(2).execute(new ServiceRequest[] { spfFragment.tasks.get(2).getRequest() });
	                        	spfFragment.tasks.get(2).setStatus(1);
	                        	spfFragment.taskDialog.updateTask(1, 2, null);
	                        } else {
	                        	spfFragment.spfCheckBox.setChecked(false);
	                        	spfFragment.statusView.setText("Disable");
	                        	spfFragment.recordLayout.setVisibility(View.GONE);
	                        	// Not installed means there is no record to fetch, so step 2 is
	                        	// marked 2 without running and the dialog closes.
	                        	spfFragment.taskDialog.updateTask(2, 2, null);
	                        	spfFragment.taskDialog.updateTask(1, 2, null);
	                        	spfFragment.taskDialog.dismiss();
	                        }
	                    	// The holder is shown whether or not SPF is installed.
	                    	spfFragment.holderLayout.setVisibility(View.VISIBLE);
	                    } else {
	                        //err from cpanel
	                    	spfFragment.statusText += jobj.getJSONObject("cpanelresult").optString("error");
	                        response.setContent(spfFragment.statusText);
	                        response.setStatusCode(3000);
	                    	// The record area is hidden because step 2 will not run.
	                    	spfFragment.recordLayout.setVisibility(View.GONE);
	                    	spfFragment.taskDialog.updateTask(1, 3, null);
	                    	spfFragment.taskDialog.updateTask(2, 3, null);
	                    	spfFragment.taskDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, spfFragment.context, "SPF"));
	                    }
                		break;
                	case 2:
	                    if (jobj.has("cpanelresult") && jobj.getJSONObject("cpanelresult").has("event")
	                            && jobj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
	                        jarr = new JSONArray(jobj.getJSONObject("cpanelresult").optString("data"));
	                        // Each entry overwrites the text, so with two records only the second
	                        // stays shown; an empty array leaves the text as it was.
	                        for (i = 0; i < jarr.length(); i++) {
	                        	spfFragment.recordView.setText(jarr.getJSONObject(i).getString("record"));
	                        }
	                    	spfFragment.holderLayout.setVisibility(View.VISIBLE);
	                    	//wrap up the thing
	                    	spfFragment.taskDialog.updateTask(2, 2, null);
	            	        // This is the last step, so the dialog is closed here.
	            	        spfFragment.taskDialog.dismiss();
	                    } else {
	                        //err from cpanel
	                    	spfFragment.statusText += jobj.getJSONObject("cpanelresult").optString("error");
	                        response.setContent(spfFragment.statusText);
	                        response.setStatusCode(3000);
	                    	spfFragment.taskDialog.updateTask(2, 3, null);
	                    	spfFragment.taskDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, spfFragment.context, "SPF"));
	                    }
                		break;
                }
            } else {
            	//err from http
            	spfFragment.taskDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, spfFragment.context, "SPF"));
            	// The step matching the request id is marked failed, along with the later steps that never start.
            	spfFragment.taskDialog.updateTask(response.getRequestId(), 3, CommonUtils.buildErrorDialog(response, spfFragment.context,"SPF"));
            	// With request id 0 this marks steps 1 and 2; with id 2 the loop does not run.
            	for (int step = response.getRequestId() + 1; step <= 2; step++) spfFragment.taskDialog.updateTask(step, 3, null);
            }

        } catch (Exception exception) {
            // The ""+ turns a null message into the text "null". Any JSON error ends here and marks
            // the current step failed with the error and the later steps failed.
            Logger.logError(""+exception.getMessage());
            // A null response skips every dialog update, leaving only the log entry.
            if (response != null) {
                response.setContent(""+exception.getMessage());
                response.setStatusCode(3000);
                spfFragment.taskDialog.updateTaskStatus(response, 3, CommonUtils.buildErrorDialog(response, spfFragment.context, "SPF"));
                for (int step = response.getRequestId() + 1; step <= 2; step++) spfFragment.taskDialog.updateTask(step, 3, null);
            }
        }
    }
}
