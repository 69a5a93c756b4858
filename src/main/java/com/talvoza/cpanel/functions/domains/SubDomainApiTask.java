package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

/**
 * Asynchronous task for establishing and handling requests to subdomain APIs.
 * 
 */
class SubDomainApiTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {

	/**
	 * Every callback works on this fragment's dialog, context, title and handlers.
	 */
	final SubDomainDetailFragment fragment;
	/**
	 * Initializes SubDomainApiTask.
	 */
	SubDomainApiTask(SubDomainDetailFragment fragment) {

		super();

		this.fragment = fragment;

	}

	/**
	 * Dispatches request on a worker thread.
	 */
	@Override
	protected ServiceResponse doInBackground(ServiceRequest... params) {
		return sendRequest(params);
	}

	/**
	 * Handles response of dispatched request.
	 */
	@Override
	protected void onPostExecute(ServiceResponse result) {
		handleResponse(result);
	}

	/**
	 * Displays progress dialog to user before dispatching request.
	 */
	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		fragment.progressDialog.show();
	}

	/**
	 * Returns response of intended request.
	 */
	protected ServiceResponse sendRequest(ServiceRequest... params) {

		// Uses only params[0]. An empty array would throw ArrayIndexOutOfBoundsException.
		return ServiceClient.sendHttps(fragment.context, params[0]);
	}

	/**
	 * Handles response of dispatched request on the basis of request-identifier.
	 * 
	 * Provides result handling of delete, update directory processes.
	 * 
	 * Displays error dialog if request fails in relation to errors common to any network operation including
	 * {@link SubDomainDetailFragment#ACTION_DELETE} and {@link SubDomainDetailFragment#ACTION_UPDATE}. <br>
	 * Stores result message of a successful request in {@link SubDomainDetailFragment#resultMessage} and it is used after
	 * fragment-pop.
	 */
	protected void handleResponse(ServiceResponse result) {

		super.onPostExecute(result);

		try {

			fragment.progressDialog.dismiss();

			// A null result throws inside this try, and the catch at the end only logs it.
			if (result.isSuccess()) {

				// Malformed JSON, or a missing cpanelresult or event key, throws JSONException.
				// That exception ends in the log-only catch, with the dialog already dismissed.
				JSONObject json = new JSONObject(result.getContent());

				// Labels 1 and 3 are the literal values of ACTION_DELETE and ACTION_UPDATE.
				// Changing those constants requires changing these labels.
				switch (result.getRequestId()) {

				// delete result handling
					case 1:

						// Success needs cpanelresult.event.result to equal "1" and cpanelresult to
						// have no error key. An error key turns the response into status 3000,
						// carrying the server's error text, and shows it in an error dialog.
						if (json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {

							if (json.getJSONObject("cpanelresult").has("error"))
							{
								result.setContent(json.getJSONObject("cpanelresult").optString("error"));
								result.setStatusCode(3000);
								result.setStatusMessage(json.getJSONObject("cpanelresult").optString("error"));
								CommonUtils.showErrorDialog(fragment.getActivity(), result, fragment.title, null, null);
							}
							else
							{

								fragment.resultMessage = fragment.getString(R.string.subdomain_removed_successfully);

								// resultMessage is set before posting, so the handler reads the
								// new text when it runs on its looper.
								fragment.deleteHandler.sendEmptyMessage(0);
							}

						} else {

							CommonUtils.showErrorDialog(fragment.getActivity(), result, fragment.title, null, null);

						}

						break;

					// update directory result handling
					case 3:

						// Same success rule as the delete case: the result must be "1" and there
						// must be no error key.
						if (json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {

							if (json.getJSONObject("cpanelresult").has("error"))
							{
								result.setContent(json.getJSONObject("cpanelresult").optString("error"));
								result.setStatusCode(3000);
								result.setStatusMessage(json.getJSONObject("cpanelresult").optString("error"));
								CommonUtils.showErrorDialog(fragment.getActivity(), result, fragment.title, null, null);
							}
							else
							{

								fragment.resultMessage = fragment.getString(R.string.directory_path_updated_successfully);

								// resultMessage is set first, because UpdateResultHandler shows it
								// in its toast.
								fragment.updateHandler.sendEmptyMessage(0);
							}

						} else {

							CommonUtils.showErrorDialog(fragment.getActivity(), result, fragment.title, null, null);

						}

						break;

					default:

						break;

				}// end of switch

			} else {

				CommonUtils.showErrorDialog(fragment.getActivity(), result, fragment.title, null, null);

			}

			fragment.progressDialog.dismiss();

		} catch (Exception e) {

			// Any exception is only logged here; no dialog is shown.
			Logger.logError("" + e.getMessage());
		}
	}
}
