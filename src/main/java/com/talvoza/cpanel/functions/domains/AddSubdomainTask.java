/*
 * Runs the addsubdomain request built by submitSubdomain off the main thread and turns the cPanel
 * reply into UI. onPreExecute shows the fragment's progress dialog. onPostExecute either stores a
 * success message and sends message 0 to dialogHandler, which shows the summary dialog, or
 * rewrites the response to the error text and shows an error dialog.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class AddSubdomainTask extends AsyncTask<ServiceRequest, Integer, ServiceResponse> {
	final AddSubdomainFragment fragment;

	AddSubdomainTask(AddSubdomainFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	protected ServiceResponse doInBackground(ServiceRequest requests[])
	{
		// Sends only the first request passed to execute.
		return ServiceClient.sendHttps(fragment.context, requests[0]);
	}

	@Override
	protected void onPostExecute(ServiceResponse response)
	{
		super.onPostExecute(response);
		try
		{
			if(response.isSuccess())
			{
				JSONObject json = new JSONObject(response.getContent());
				// A missing cpanelresult or event throws here. The catch dismisses
				// progressDialog and shows an error dialog.
				if(json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1"))
					if(json.getJSONObject("cpanelresult").has("error"))
					{
						// Reached when result is 1 but cpanelresult still carries an error. The
						// first else below pairs with this error check, and the later else pairs
						// with the result check.
						fragment.resultMessage = json.getJSONObject("cpanelresult").getString("error");
						response.setContent(fragment.resultMessage);
						response.setStatusCode(3000);
						CommonUtils.showErrorDialog(fragment.getActivity(), response, "Add Subdomain", null, null);
					} else
					{
						fragment.resultMessage = fragment.getActivity().getString(R.string.subdomain_added_successfully);
						fragment.dialogHandler.sendEmptyMessage(0);
					}
				else
				{
					// For a result other than "1", the dialog shows the error text from this
					// response.
					fragment.resultMessage = json.getJSONObject("cpanelresult").optString("error", response.getContent());
					response.setContent(fragment.resultMessage);
					response.setStatusCode(3000);
					CommonUtils.showErrorDialog(fragment.getActivity(), response, "Add Subdomain", null, null);
				}
			} else
			{
				// A failed transport response is shown as it is, without parsing.
				CommonUtils.showErrorDialog(fragment.getActivity(), response, "Add Subdomain", null, null);
			}
			// Runs for every parsed outcome; on success, dialogHandler dismisses the dialog again
			// when it handles its message.
			fragment.progressDialog.dismiss();
		}
		catch(Exception e)
		{
			Logger.logError((new StringBuilder()).append(e.getMessage()).toString());
			fragment.progressDialog.dismiss();
			response.setContent(e.getMessage());
			response.setStatusCode(3000);
			CommonUtils.showErrorDialog(fragment.getActivity(), response, "Add Subdomain", null, null);
		}
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		fragment.progressDialog.show();
	}

}
