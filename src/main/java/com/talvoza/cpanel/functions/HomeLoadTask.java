/*
 * Logs into a selected cPanel account in the background and, on success, makes it the app's
 * current account. onPreExecute shows the activity's progress dialog, doInBackground sends the
 * request over HTTPS, and onPostExecute passes the response to handleResponse on the main thread.
 * When cpanelresult.event.result is "1", it copies the account into AppConfig and
 * SharedPreferences, optionally stores the encrypted password, reads main_domain, updates the
 * header texts and opens the dashboard. Most other outcomes show a dialog, and every path through
 * handleResponse dismisses the progress dialog.
 */
package com.talvoza.cpanel.functions;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.talvoza.cpanel.activity.ServerListFragment;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Crypto;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONArray;
import org.json.JSONObject;

class HomeLoadTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {
    final HomeScreenActivity activity;

    HomeLoadTask(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... params) {
        return doRequest(params);
    }

    @Override
    protected void onPostExecute(ServiceResponse result) {
        handleResponse(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.loginProgressDialog.show();
    }

    protected ServiceResponse doRequest(ServiceRequest... requests) {
        // Only the first request is sent. Any further arguments to execute are ignored.
        return ServiceClient.sendHttps(activity.context, requests[0]);
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        JSONObject cpResult;
        JSONArray jsnData;
        try {
            // A non-success response skips JSON parsing and goes straight to the status-code
            // branch below.
            if (response.isSuccess()) {
                JSONObject parent = new JSONObject(response.getContent());
                if (parent.has("cpanelresult")) {
                    cpResult = parent.getJSONObject("cpanelresult");
                    // Login counts as successful only when event.result is exactly the string "1".
                    // A missing event or any other value leads to the Login Failed dialog. If
                    // event exists but has no result key, getString throws and the catch block
                    // handles it.
                    if (cpResult.has("event")
                            && parent.getJSONObject("cpanelresult")
                            .getJSONObject("event").getString("result")
                            .equals("1")) {
                        // The selected account becomes the app-wide current account in AppConfig
                        // first, and the values saved below are read back from AppConfig.
                        AppConfig.username = activity.selectedAccount.getUsername();
                        AppConfig.password = activity.selectedAccount.getPassword();
                        AppConfig.domain = activity.selectedAccount.getDomain();
                        AppConfig.ipAddress = activity.selectedAccount.getIpAddress();
                        AppConfig.serverId = activity.selectedAccount.getId();
                        SharedPreferences.Editor editor = AppConfig.prefs.edit();
                        editor.putString("domain", AppConfig.domain);
                        editor.putString("ipaddress", AppConfig.ipAddress);
                        editor.putString("serverid", AppConfig.serverId);
                        editor.putString("pass", AppConfig.password);
                        editor.putString("username", AppConfig.username);
                        // commit writes synchronously, so the saved login stays stored even if a
                        // later step throws.
                        editor.commit();
                        activity.accountStore.open();
                        ContentValues values = new ContentValues();
                        // When savePassword is off, the account store is opened and closed with no
                        // write.
                        if (AppConfig.savePassword) {
                            AppConfig.passwordSaved = true;
                            // The password is encrypted with Crypto before it is stored, and the
                            // row is matched by the selected account's id.
                            values.put("password", Crypto.encrypt("MASTERKEY", AppConfig.password));
                            activity.accountStore.update(
                                    "cpanel",
                                    0,
                                    "id=" + activity.selectedAccount.getId(),
                                    values
                            );
                            // Keeps ServerListFragment's cached account list in step with the
                            // stored password by updating every entry whose id matches.
                            for (int i = 0; i < ServerListFragment.lastLoadedAccounts.size(); i++) {
                                if (ServerListFragment.lastLoadedAccounts.get(i).getId().equals(activity.selectedAccount.getId())) {
                                    ServerListFragment.lastLoadedAccounts.get(i).setPassword(activity.selectedAccount.getPassword());
                                }
                            }
                        }
                        activity.accountStore.close();
                        // data is read as text and then parsed again as an array. A missing data
                        // or main_domain key throws and is reported by the catch block, after the
                        // login has already been saved.
                        jsnData = new JSONArray(parent.getJSONObject("cpanelresult").getString("data"));
                        for (int i = 0; i < jsnData.length(); i++) {
                            JSONObject dt = jsnData.getJSONObject(i);
                            // Each element overwrites mainDomain, so the last one wins. An empty
                            // array leaves the previous value in place.
                            AppConfig.mainDomain = dt.getString("main_domain");
                        }
                        activity.domainText.setText(activity.selectedAccount.getUsername());
                        activity.accountNameText.setText(activity.selectedAccount.getDomain());
                        // The flag is set before showDashboard, so it is already true when the
                        // dashboard is shown.
                        DashboardFragment.reloadNeeded = true;
                        activity.showDashboard();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Login Failed");
                        builder.setMessage("Screen Name: Function Home" + "\n" + response.getContent());
                        builder.setNegativeButton("Ok", null);
                        builder.create().show();
                    }

                }
            } else {
                // A 403 gets its own dialog whose Ok button uses HomeDialogClickListener. Any
                // other failure goes through CommonUtils.showErrorDialog.
                if (response.getStatusCode() == 403) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Error Code: " + response.getStatusCode());
                    builder.setMessage("Screen Name: Function Home" + "\n" + response.getContent());
                    builder.setNegativeButton("Ok", new HomeDialogClickListener(this));
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    CommonUtils.showErrorDialog(activity, response, "Functions Home Screen",null,null);
                }
            }
            // Reached on every path that does not throw, including a reply with no cpanelresult,
            // which shows no dialog at all.
            activity.loginProgressDialog.dismiss();
        } catch (Exception e) {
            // getMessage() can be null. Appending an empty string turns it into the text "null"
            // instead of passing null to the logger.
            Logger.logError(e.getMessage() + "");
            activity.loginProgressDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Error");
            builder.setMessage("Screen Name: Function Home" + "\n" + "Unable to process the server response.");
            builder.setNegativeButton("Ok", null);
            builder.create().show();
        }
    }
}
