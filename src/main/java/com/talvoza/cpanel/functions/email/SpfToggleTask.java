/*
 * Sends the request that switches SPF on or off under SpfFragment's progress dialog, reading the
 * requested direction from spfCheckBox, which already shows the new state when the task starts. On
 * success it sets statusText and the status label from the checkbox and posts message 0 to
 * reloadHandler; on a server error reply, an HTTP failure or an exception it flips the checkbox
 * back, showing an error dialog in the first two cases.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class SpfToggleTask extends AsyncTask {
    final SpfFragment spfFragment;

    SpfToggleTask(SpfFragment spfFragment) {
        this.spfFragment = spfFragment;
    }
    
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before the background send; each exit of handleResult dismisses
        // it.
        spfFragment.progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] as) {
        // Only the first element is cast on its own, so the array given to execute may be any
        // Object[] whose first entry is a ServiceRequest.
        return requestToggle((ServiceRequest) as[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ServiceResponse) result);
    }

    protected ServiceResponse requestToggle(ServiceRequest ... as) {
        return ServiceClient.sendHttps(spfFragment.context, as[0]);
    }

    protected void handleResult(ServiceResponse response) {
        super.onPostExecute(response);

        try {
            // A null response throws here and is handled by the catch.
            if (response.isSuccess()) {
                JSONObject jobj = new JSONObject(response.getContent());
                //see if something went wrong at cpanel
                if (jobj.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                    // A reply with result "1" can still carry an error key, so it is treated as a
                    // failure too.
                    if (jobj.getJSONObject("cpanelresult").has("error")) {
                    	spfFragment.statusText = jobj.getJSONObject("cpanelresult").getString("error");
                        response.setContent(spfFragment.statusText);
                        response.setStatusCode(3000);
                        // The ternary sets the opposite of the current state, so the box no longer
                        // shows a change the request failed to make.
                        spfFragment.spfCheckBox.setChecked(spfFragment.spfCheckBox.isChecked() ? false : true);
                        CommonUtils.showErrorDialog(spfFragment.getActivity(), response, "SPF", null, null);
                    } else {
                    	// The checkbox still holds the requested state here, so checked means the
                    	// enable request succeeded.
                    	if (spfFragment.spfCheckBox.isChecked()) {
                        	spfFragment.statusText = spfFragment.getActivity().getString(R.string.spf_has_been_enabled);
                        	spfFragment.statusView.setText("Enable");
                    	} else {
                        	spfFragment.statusText = spfFragment.getActivity().getString(R.string.spf_has_been_disabled);
                        	spfFragment.statusView.setText("Disable");
                    	}
                        // Message 0 is posted only on this success path.
                        spfFragment.reloadHandler.sendEmptyMessage(0);
                    }
                } else {
                    // The error text is read from this response.
                    spfFragment.statusText = jobj.getJSONObject("cpanelresult").optString("error");
                    response.setContent(spfFragment.statusText);
                    response.setStatusCode(3000);
                    CommonUtils.showErrorDialog(spfFragment.getActivity(), response, "SPF", null, null);
                    spfFragment.spfCheckBox.setChecked(spfFragment.spfCheckBox.isChecked() ? false : true);
                }
            } else {
            	// A transport failure shows the response's error dialog and then reverts the
            	// checkbox.
            	CommonUtils.showErrorDialog(spfFragment.getActivity(), response, "SPF", null, null);
            	spfFragment.spfCheckBox.setChecked(spfFragment.spfCheckBox.isChecked() ? false : true);
            }
	        spfFragment.progressDialog.dismiss();
        } catch (Exception exception) {
            // An exception skips the dismiss above, so the dialog is dismissed and the checkbox
            // flipped back here.
            Logger.logError(""+exception.getMessage());
            spfFragment.spfCheckBox.setChecked(spfFragment.spfCheckBox.isChecked() ? false : true);
            spfFragment.progressDialog.dismiss();
        }
    }
}
