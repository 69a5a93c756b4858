/*
 * Runs the server check request for the add-server screen in the background, then handles its
 * reply on the UI thread. A success reply is decoded, parsed as JSON and accepted only when its
 * validation flag is "1". When adding a new account, it then checks the local database for a
 * duplicate. It then stores the first server's domain and IP in AppConfig and starts
 * SaveServerTask with a StatsBar request. Every failure path dismisses the fragment's progress
 * dialog, and error replies are shown in an error dialog.
 */
package com.talvoza.cpanel.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.model.ServerInfo;
import com.talvoza.cpanel.model.ServerList;
import com.talvoza.cpanel.util.Crypto;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class SaveServerIpCheckTask extends AsyncTask<ServiceRequest, Void, ServiceResponse>
{
    /**
     * Shared with SaveServerTask. This task reads the fragment's context, input fields, dbHelper,
     * editMode and progressDialog, and replaces its serverList.
     */
    final AddServerFragment fragment;

    SaveServerIpCheckTask(AddServerFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... requests)
    {
        // Only the first request is sent; any others passed to execute are ignored.
        return ServiceClient.sendHttp(fragment.context, requests[0]);
    }

    @Override
    protected void onPostExecute(ServiceResponse response)
    {
        super.onPostExecute(response);
        try
        {
            if (response.isSuccess())
            {
                // The content is replaced in place, so the logging, the JSON parse and
                // parseServers all see the decoded text.
                response.setContent(fragment.decodeText(response.getContent()));
                Logger.logError(response.getContent());
                JSONObject json = new JSONObject(response.getContent());
                // optString gives an empty string for a missing key, so a reply without the flag
                // takes the error branch.
                if (json.optString("phpapivalidatedip_talvoza").equals("1"))
                {
                    fragment.serverList = new ServerList(fragment.context);
                    // The code below reads getServers().get(0) several times, so it relies on the
                    // parse yielding at least one server.
                    fragment.serverList.parseServers(response.getContent(), fragment.domainField.getText().toString());
                    // The duplicate check runs only when adding an account, not when editing one.
                    if (!fragment.editMode)
                    {
                        // Stop here when the same account is already stored locally
                        try
                        {
                            fragment.dbHelper.open();
                            // Matches on Crypto.encrypt of the trimmed username and on the first
                            // server's IP. Single quotes are doubled so each value stays inside
                            // its SQL string literal.
                            Cursor cursor = fragment.dbHelper.query("cpanel", 0, (new StringBuilder()).append("username like '").append(String.valueOf(Crypto.encrypt("MASTERKEY", fragment.usernameField.getText().toString().trim())).replace("'", "''")).append("' and ip like '").append(String.valueOf(((ServerInfo)fragment.serverList.getServers().get(0)).getIpAddress()).replace("'", "''")).append("'").toString());
                            if (cursor != null && cursor.getCount() > 0)
                            {
                                Toast.makeText(fragment.context, "cPanel account is already stored in the application", Toast.LENGTH_LONG).show();
                                cursor.close();
                                // Returning here skips the save request, and the finally block
                                // still closes dbHelper.
                                fragment.progressDialog.dismiss();
                                return;
                            }
                            if (cursor != null)
                            {
                                cursor.close();
                            }
                        }
                        catch (Exception exception)
                        {
                            fragment.progressDialog.dismiss();
                            Logger.logError((new StringBuilder()).append("").append(exception.getMessage()).toString());
                        }
                        finally
                        {
                            fragment.dbHelper.close();
                        }
                    }
                    // These static values are set before SaveServerTask starts, from the same
                    // first server used in the duplicate check.
                    AppConfig.domain = ((ServerInfo)fragment.serverList.getServers().get(0)).getDomain();
                    AppConfig.ipAddress = ((ServerInfo)fragment.serverList.getServers().get(0)).getIpAddress();
                    ServiceRequest request = new ServiceRequest();
                    request.setRequestId(1);
                    request.setRawResponse(false);
                    // Version 2 JSON API call to StatsBar stat, asking for the pipe-separated list
                    // of display fields.
                    request.setPath("cpanel_jsonapi_module=StatsBar&cpanel_jsonapi_func=stat&display=hostname|machinetype|operatingsystem|kernelversion|apacheversion|phpversion|mysqlversion|cpanelversion|cpanelbuild|theme|sharedip|hostingpackage&cpanel_jsonapi_version=2");
                    request.setMethod("POST");
                    request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
                    request.setSecure(true);
                    request.setUsername(fragment.usernameField.getText().toString().trim());
                    // The credentials are trimmed the same way as the username used in the lookup
                    // above.
                    request.setPassword(fragment.passwordField.getText().toString().trim());
                    (new SaveServerTask(fragment)).execute(new ServiceRequest[] {
                        request
                    });
                } else
                {
                    fragment.progressDialog.dismiss();
                    // "<br />" tags become newlines so the error_info text reads as separate lines
                    // in the dialog. Both the content and the status message get that text.
                    response.setContent(json.optString("error_info").replace("<br />", "\n"));
                    response.setStatusMessage(json.optString("error_info").replace("<br />", "\n"));
                    CommonUtils.showErrorDialog(fragment.getActivity(), response, "Save Server Information", null, null);
                }
            } else
            {
                fragment.progressDialog.dismiss();
                // A failed reply with status 200 still carries a JSON body, so its error_info
                // replaces the content before the dialog is shown.
                if (response.getStatusCode() == 200)
                {
                    JSONObject errorJson = new JSONObject(response.getContent());
                    response.setContent(errorJson.optString("error_info").replace("<br />", "\n"));
                    response.setStatusMessage(errorJson.optString("error_info").replace("<br />", "\n"));
                }
                CommonUtils.showErrorDialog(fragment.getActivity(), response, "Save Server Information", null, null);
            }
        }
        catch (Exception e)
        {
            // Any exception, such as a JSON parse error, ends with the dialog dismissed and the
            // message logged, and no error dialog is shown.
            fragment.progressDialog.dismiss();
            Logger.logError((new StringBuilder()).append("").append(e.getMessage()).toString());
        }
    }
}
