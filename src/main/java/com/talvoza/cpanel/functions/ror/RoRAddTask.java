/*
 * Sends the addapp request on a background thread and reads cPanel's JSON reply on the UI thread.
 * Success requires cpanelresult.event.result to equal "1" with no cpanelresult.error key; only
 * then is message 0 posted to the fragment's handler. Every failure shows an error dialog titled
 * "Add ROR", and the progress dialog is dismissed on every path.
 */
package com.talvoza.cpanel.functions.ror;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class RoRAddTask extends AsyncTask<ServiceRequest, String, ServiceResponse>
{

	final RoRAddFragment owner;
	
	RoRAddTask(RoRAddFragment owner)
	{
		this.owner = owner;
	}
	@Override
	protected ServiceResponse doInBackground(ServiceRequest... request)
	{
		return runRequest(request);
	}

	@Override
	protected void onPostExecute(ServiceResponse result) 
	{
		handleResult(result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// The dialog shown here is dismissed in handleResult, also when an exception is thrown.
		owner.progressDialog.show();
	}

	protected ServiceResponse runRequest(ServiceRequest... request)
	{
		// Only the first request passed to execute is sent.
		return ServiceClient.sendHttps(owner.context, request[0]);
	}

	protected void handleResult(ServiceResponse apiResponse)
	{
		super.onPostExecute(apiResponse);

		try 
		{
			// A reply with result "1" can still carry an error key. That case is treated as a
			// failure: the error text becomes the content and status 3000 is set before the
			// dialog.
			if (apiResponse.isSuccess()) 
			{
				JSONObject json = new JSONObject(apiResponse.getContent());

				if (json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) 
				{
					if(json.getJSONObject("cpanelresult").has("error"))
					{
						owner.statusMessage = json.getJSONObject("cpanelresult").getString("error");
						apiResponse.setContent(owner.statusMessage);
						apiResponse.setStatusCode(3000);
						CommonUtils.showErrorDialog(owner.getActivity(), apiResponse, "Add ROR", null, null);
					}
					else
					{
						owner.statusMessage = owner.getActivity().getString(R.string.forwarder_added_successfully);
						owner.handler.sendEmptyMessage(0);
					}
				}

				else
				{
					// statusMessage takes the "error" text from cpanelresult on this path.
					owner.statusMessage = json.getJSONObject("cpanelresult").optString("error");
					apiResponse.setContent(owner.statusMessage);
					apiResponse.setStatusCode(3000);
					CommonUtils.showErrorDialog(owner.getActivity(), apiResponse, "Add ROR", null, null);
				}
			} 
			else
			{
				CommonUtils.showErrorDialog(owner.getActivity(), apiResponse, "Add ROR" , null, null);
			}
			owner.progressDialog.dismiss();
		} 
		catch (Exception ex) 
		{
			Logger.logError(ex.getMessage() + "");
			// Here the response goes to the error dialog unchanged, for example when its content
			// is not valid JSON.
			owner.progressDialog.dismiss();
			CommonUtils.showErrorDialog(owner.getActivity(), apiResponse, "Add ROR", null, null);
		}
	}
}
