/*
 * Sends the changeapp request on a background thread and reads cPanel's JSON reply on the UI
 * thread. Success needs cpanelresult.event.result equal to "1" and no cpanelresult.error key; only
 * then is message 0 posted to RoRDetailHandler, which closes the screen. Each failure shows an
 * error dialog titled "ROR Detail", and the progress dialog is dismissed on every path.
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

class RoREditTask extends AsyncTask<ServiceRequest, String, ServiceResponse> {

	final RoRDetailFragment owner;
	
	RoREditTask(RoRDetailFragment owner)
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
		// The dialog shown here is dismissed in handleResult, including when an exception is thrown.
		owner.progressDialog.show();
	}

	protected ServiceResponse runRequest(ServiceRequest... request)
	{
		// Only request[0] is sent.
		return ServiceClient.sendHttps(owner.context, request[0]);
	}

	protected void handleResult(ServiceResponse apiResponse) 
	{
		super.onPostExecute(apiResponse);

		try
		{
			if (apiResponse.isSuccess()) 
			{
				JSONObject json = new JSONObject(apiResponse.getContent());

				if (json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) 
				{
					// Result "1" with an error key still counts as a failure; the error text
					// replaces the content and 3000 is set as status before the dialog.
					if(json.getJSONObject("cpanelresult").has("error"))
					{
						owner.statusMessage = json.getJSONObject("cpanelresult").getString("error");
						apiResponse.setContent(owner.statusMessage);
						apiResponse.setStatusCode(3000);
						CommonUtils.showErrorDialog(owner.getActivity(), apiResponse, "ROR Detail", null, null);
					}
					else
					{
						owner.statusMessage = owner.getActivity().getString(R.string.ror_app_edited_successfully);
						owner.handler.sendEmptyMessage(0);
					}
				}

				else
				{
					// statusMessage takes the server's error text, or the raw reply if there is none.
					owner.statusMessage = json.getJSONObject("cpanelresult").optString("error", apiResponse.getContent());
					apiResponse.setContent(owner.statusMessage);
					apiResponse.setStatusCode(3000);
					CommonUtils.showErrorDialog(owner.getActivity(), apiResponse, "ROR Detail", null, null);
				}
			} 
		else
		{
				CommonUtils.showErrorDialog(owner.getActivity(), apiResponse, "ROR Detail", null, null);
		}
		owner.progressDialog.dismiss();
	}
		catch (Exception ex) 
		{
			// Unlike the add task, this path puts the exception message in the dialog content with
			// status 3000; a reply that is not JSON, for example, shows the parser's message.
			Logger.logError(ex.getMessage() + "");
			owner.progressDialog.dismiss();
			apiResponse.setContent(ex.getMessage() + "");
			apiResponse.setStatusCode(3000);
			CommonUtils.showErrorDialog(owner.getActivity(), apiResponse, "ROR Detail", null, null);
		}
	}
}
