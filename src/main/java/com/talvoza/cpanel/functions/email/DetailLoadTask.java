/*
 * Fetches and displays one auto responder's details for AutoResponderDetailFragment. The request
 * runs in the background. The response is parsed on the UI thread. Each field is written straight
 * into the fragment's TextViews. The fragment's loadingDialog is shown before the request and
 * dismissed as soon as a response arrives, before any parsing.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;
import android.text.Html;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

class DetailLoadTask extends AsyncTask {

	final AutoResponderDetailFragment fragment;

	DetailLoadTask(AutoResponderDetailFragment callingFragment) {
		this.fragment = callingFragment;
	}

	@Override
	protected Object doInBackground(Object... requests) {

		return runRequest((ServiceRequest[]) requests);
	}

	@Override
	protected void onPostExecute(Object o) {
		ServiceResponse result = (ServiceResponse) o;
		handleResponse(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.loadingDialog.show();
	}

	protected ServiceResponse runRequest(ServiceRequest... requests) {

		return (ServiceClient.sendHttps(fragment.context, requests[0]));
	}

	protected void handleResponse(ServiceResponse response) {
		super.onPostExecute(response);
		fragment.loadingDialog.dismiss();

		try {
			if (response.isSuccess()) {
				JSONObject mainJObject = new JSONObject(response.getContent());
				// Only request id 1 is handled. Any other id produces no view update and no error
				// dialog.
				switch (response.getRequestId()) {

				case 1:
					if (mainJObject.has("cpanelresult")
							&& mainJObject.getJSONObject("cpanelresult")
									.has("event")
							&& mainJObject.getJSONObject("cpanelresult")
									.getJSONObject("event").getString("result")
									.equals("1")) {

						// optString returns an empty string when "data" is missing. Parsing that
						// throws, and the exception is only logged.
						JSONArray result_array = new JSONArray(mainJObject.getJSONObject("cpanelresult").optString("data"));
						// Each array element overwrites the same views, so with several entries
						// the last one is what remains shown.
						for (int index = 0; index < result_array.length(); index++) {
							SimpleDateFormat dateformatter;
							String body = result_array.getJSONObject(index).getString("body");
							String charset = result_array.getJSONObject(index).getString("charset");
							Calendar c = Calendar.getInstance();
							long longDate;
							String format = "dd-MMM-yyyy HH:mm";
							// The formatter uses the device's default locale and time zone. The
							// same instant can therefore display differently on different devices.
							dateformatter = new SimpleDateFormat(format);
							// The body arrives URL-encoded in the charset named by the server. An
							// unknown charset throws, and all fields after this point stay unset.
							body = URLDecoder.decode(body, charset);

							String bodyType=result_array.getJSONObject(index).getString("is_html");
							
							// Any "is_html" value containing "1" renders the body as HTML. Any
							// other value shows it as plain text.
							if (bodyType.contains("1"))
								fragment.bodyView.setText(Html.fromHtml(body));
							else
								fragment.bodyView.setText(body);
							
							// A zero timestamp means the responder never stops
							longDate = CommonUtils.parseLong(result_array.getJSONObject(index).getString("stop"),0);
							if (longDate == 0)
								fragment.endView.setText("Never");
							else
							{
								// The server gives seconds. For example, a stop of 1500000000
								// becomes 1500000000000 ms for the Calendar.
								c.setTimeInMillis((longDate * 1000)); 
								fragment.endView.setText(dateformatter.format(c.getTime()));
								 
							}
							// A zero timestamp means the responder starts immediately
							longDate = CommonUtils.parseLong(result_array.getJSONObject(index).getString("start"),0);
							if (longDate == 0)
								fragment.startView.setText("Immediately");
							else
							{
								c.setTimeInMillis((longDate * 1000)); 
								fragment.startView.setText(dateformatter.format(c.getTime()));
								 
							}
							fragment.fromView.setText(result_array.getJSONObject(index).getString("from"));
							fragment.intervalView.setText(result_array.getJSONObject(index).getString("interval"));
							fragment.subjectView.setText(result_array.getJSONObject(index).getString("subject"));
						}
						
					} else {
						// errorMessage is reset by loadDetail. This path rewrites the response and
						// shows it in an error dialog.
						fragment.errorMessage += mainJObject.getJSONObject(
								"cpanelresult").optString("error");
						response.setContent(fragment.errorMessage);
						response.setStatusCode(3000);
						CommonUtils.showErrorDialog(fragment.getActivity(), response,
								"Email Auto Responder Detail", null, null);
					}

					break;
				}

			} else {
				// Transport-level failures show the unmodified response in the error dialog.
				CommonUtils.showErrorDialog(fragment.getActivity(), response,
						"Email Auto Responder Detail", null, null);
			}

		} catch (Exception e) {
			Logger.logError("" + e.getMessage());
		}
	}
}
