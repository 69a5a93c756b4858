/*
 * Sends a request for ParkDomainListFragment and applies the reply to it, branching on the request
 * id. Id 1 loads the parked domain list into fragment.domains and notifies listHandler; id 2 is an
 * unpark, and its success notifies unparkHandler. Failures store the error in lastMessage and show
 * an error dialog. Listing failures also hide the select-all box and show child 2 of the view
 * flipper.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.domains.model.ParkDomainList;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class ParkedDomainActionTask extends AsyncTask<ServiceRequest, Integer, ServiceResponse> {
	final ParkDomainListFragment fragment;

	ParkedDomainActionTask(ParkDomainListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	protected ServiceResponse doInBackground(ServiceRequest requests[])
	{
		// Sends only requests[0].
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
				// Ids other than 1 and 2 have no effect.
				switch(response.getRequestId())
				{
				case 1:
					// Listing success needs cpanelresult.event.result to equal 1; missing keys
					// fail this check instead of throwing.
					if(json.has("cpanelresult") && json.getJSONObject("cpanelresult").has("event") && json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1"))
					{
						// A new ParkDomainList replaces the old one before listHandler rebuilds
						// the list from it.
						fragment.domains = new ParkDomainList();
						fragment.domains.loadParkedDomains(response.getContent());
						fragment.listHandler.sendEmptyMessage(0);
					} else
					{
						// Replaces lastMessage with the error from the response.
						fragment.lastMessage = json.optString("error");
						response.setContent(fragment.lastMessage);
						response.setStatusCode(3000);
						CommonUtils.showErrorDialog(fragment.getActivity(), response, "Parked Doamins Listing", null, null);
						fragment.selectAllBox.setVisibility(View.INVISIBLE);
						fragment.viewFlipper.setDisplayedChild(2);
					}
					break;

				case 2:
					// Unlike the listing check, missing keys throw here. The catch logs, dismisses
					// the progress dialog and shows the error.
					if(json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1"))
					{
						// A result of 1 can still carry an error, which is shown instead of the
						// success message.
						if(json.getJSONObject("cpanelresult").has("error"))
						{
							fragment.lastMessage = json.getJSONObject("cpanelresult").getString("error");
							response.setContent(fragment.lastMessage);
							response.setStatusCode(3000);
							CommonUtils.showErrorDialog(fragment.getActivity(), response, "Parked Doamins Listing", null, null);
						} else
						{
							fragment.lastMessage = fragment.getActivity().getString(R.string.domain_unparked_successfully);
							fragment.unparkHandler.sendEmptyMessage(0);
						}
					} else
					{
						fragment.lastMessage = json.getJSONObject("cpanelresult").optString("error");
						response.setContent(fragment.lastMessage);
						response.setStatusCode(3000);
						CommonUtils.showErrorDialog(fragment.getActivity(), response, "Parked Doamins Listing", null, null);
					}
					break;
				}
			} else
			{
				CommonUtils.showErrorDialog(fragment.getActivity(), response, "Parked Doamins Listing", null, null);
				// Only a listing failure changes the list view; an unpark failure leaves it as it
				// is.
				if(response.getRequestId() == fragment.listRequestId)
				{
					fragment.selectAllBox.setVisibility(View.INVISIBLE);
					fragment.viewFlipper.setDisplayedChild(2);
				}
			}
		}
		catch(Exception e)
		{
			Logger.logError((new StringBuilder()).append(e.getMessage()).toString());
			// This is the only branch in this method that dismisses the fragment's progress
			// dialog.
			fragment.progressDialog.dismiss();
			CommonUtils.showErrorDialog(fragment.getActivity(), response, "Parked Doamins Listing", null, null);
			if(response.getRequestId() == fragment.listRequestId)
			{
				fragment.selectAllBox.setVisibility(View.INVISIBLE);
				fragment.viewFlipper.setDisplayedChild(2);
			}
		}
	}

	@Override
	protected void onPreExecute()
	{
		// This task opens no dialog before the request is sent.
		super.onPreExecute();
	}
}
