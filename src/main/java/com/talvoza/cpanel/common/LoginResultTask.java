/*
 * Runs one cPanel JSON API request for LoadingLoginActivity over HTTPS and acts on the reply on
 * the main thread, choosing the step by the response's request id. For id 1 a result of "1" copies
 * the session's credentials and server details into AppConfig and preferences, optionally saves
 * the encrypted password in the cpanel table, records the main domain and starts the stats
 * request. For id 2 a result of "1" parses the usage stats for DashboardFragment and opens
 * HomeScreenActivity. Every failure path shows the failed flipper child and the common error
 * dialog.
 */
package com.talvoza.cpanel.common;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.talvoza.cpanel.functions.DashboardFragment;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.menu.UsageListParser;
import com.talvoza.cpanel.util.Crypto;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONArray;
import org.json.JSONObject;

class LoginResultTask extends AsyncTask<ServiceRequest, Integer, ServiceResponse> {

	final LoadingLoginActivity activity;

	LoginResultTask(LoadingLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected ServiceResponse doInBackground(ServiceRequest... params) {
		return doRequest(params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected void onPostExecute(ServiceResponse response) {
		handleResponse(response);
	}

	/**
	 * Uses params[0] only; any further requests passed to execute are ignored.
	 */
	protected ServiceResponse doRequest(ServiceRequest... params) {
		return ServiceClient.sendHttps(activity.context, params[0]);
	}

	protected void handleResponse(ServiceResponse response) {
		try {
			// A non-success response skips JSON parsing and goes straight to the error branch
			// below.
			if (response.isSuccess()) {
				JSONObject jObject = new JSONObject(response.getContent());
				super.onPostExecute(response);
				switch (response.getRequestId()) {
				case 1:
					// Success needs cpanelresult.event.result to equal the string "1"; a missing
					// result key throws and lands in the catch block.
					if (jObject.has("cpanelresult") && jObject.getJSONObject("cpanelresult").has("event")
							&& jObject.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
						AppConfig.username = LoadingLoginActivity.session.getUsername();
						AppConfig.password = LoadingLoginActivity.session.getPassword();
						AppConfig.domain = LoadingLoginActivity.session.getDomain();
						AppConfig.ipAddress = LoadingLoginActivity.session.getIpAddress();
						AppConfig.serverId = LoadingLoginActivity.session.getId();
						SharedPreferences.Editor editor = AppConfig.prefs.edit();
						editor.putString("domain", AppConfig.domain);
						editor.putString("ipaddress", AppConfig.ipAddress);
						editor.putString("serverid", AppConfig.serverId);

						editor.putString("pass", AppConfig.password);
						editor.putString("username", AppConfig.username);
						editor.commit();
						activity.db.open();

						ContentValues values = new ContentValues();
						// Only when AppConfig.savePassword is set is the password stored,
						// encrypted, in the cpanel row whose id matches the session.
						if (AppConfig.savePassword) {
							AppConfig.passwordSaved = true;
							values.put("password", Crypto.encrypt("MASTERKEY", AppConfig.password));
							activity.db.update("cpanel", 0, "id=" + LoadingLoginActivity.session.getId(), values);
						}

						activity.db.close();
						JSONArray domainList = new JSONArray(jObject.getJSONObject("cpanelresult").getString("data"));
						// Each element overwrites mainDomain, so the last entry wins; an empty
						// array leaves the previous value.
						for (int i = 0; i < domainList.length(); i++) {
							AppConfig.mainDomain = domainList.getJSONObject(i).getString("main_domain");
						}

						activity.loginFlipper.setDisplayedChild(activity.stateLoaded);
						activity.loadStatsBar();
					} else {
						// When cPanel returns an error text, it replaces both content and status
						// message so the error dialog shows it.
						if (jObject.has("cpanelresult") && jObject.getJSONObject("cpanelresult").has("error")) {
							response.setContent(jObject.getJSONObject("cpanelresult").optString("error"));
							response.setStatusMessage(jObject.getJSONObject("cpanelresult").optString("error"));
						}
						activity.loginFlipper.setDisplayedChild(activity.stateFailed);
						CommonUtils.showErrorDialog(activity, response, activity.screenName, activity.loginFinishHandler, activity.dashboardFinishHandler);
					}
					break;
				case 2:

					// A missing cpanelresult or event key throws JSONException, which the catch
					// block turns into the failed state and error dialog.
					if (jObject.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
						DashboardFragment.usages = new UsageListParser();
						DashboardFragment.usages.parseUsages(jObject.optString("cpanelresult"));
						activity.dashboardFlipper.setDisplayedChild(activity.stateLoaded);
						Intent myIntent = new Intent();
						myIntent.setClass(activity.context, HomeScreenActivity.class);
						// Finishing right after startActivity removes the loading screen from the
						// back stack.
						activity.startActivity(myIntent);
						activity.finish();
					} else {
						activity.dashboardFlipper.setDisplayedChild(activity.stateFailed);
						CommonUtils.showErrorDialog(activity, response, activity.screenName, activity.loginFinishHandler, activity.dashboardFinishHandler);
					}
					break;

				}

			} else {
				// The request id picks which flipper shows the failed state; ids other than 1 and
				// 2 still get the error dialog.
				if (response.getRequestId() == 1) {
					activity.loginFlipper.setDisplayedChild(activity.stateFailed);
				}
				if (response.getRequestId() == 2) {
					activity.dashboardFlipper.setDisplayedChild(activity.stateFailed);
				}
				CommonUtils.showErrorDialog(activity, response, activity.screenName, activity.loginFinishHandler, activity.dashboardFinishHandler);

			}
		} catch (Exception e) {

			Logger.logError("" + e.getMessage());
			// With a null response the exception is only logged and no flipper or dialog changes.
			if (response != null) {
				if (response.getRequestId() == 1) {
					activity.loginFlipper.setDisplayedChild(activity.stateFailed);
				}
				if (response.getRequestId() == 2) {
					activity.dashboardFlipper.setDisplayedChild(activity.stateFailed);
				}
				CommonUtils.showErrorDialog(activity, response, activity.screenName, activity.loginFinishHandler, activity.dashboardFinishHandler);
			}

		}
	}

}
