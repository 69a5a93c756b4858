/*
 * Imports the accounts already held in activity.accounts once the server approves the request. The
 * progress dialog is shown first, and the request is sent through ServiceClient off the UI thread.
 * If the JSON reply has is_success "1", each account is looked up in the local "cpanel" table by
 * username, domain and ip, and only accounts with no match are inserted. On success the server
 * list page is reloaded if it is showing. Server errors go to an error dialog, and unexpected
 * exceptions are only logged.
 */
package com.talvoza.cpanel.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class ImportAccountsTask extends AsyncTask<ServiceRequest, Void, ServiceResponse>
{

    final HomeScreenSlideActivity activity;

    ImportAccountsTask(HomeScreenSlideActivity activity)
    {
        super();
        this.activity =activity;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.progressDialog.show();
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... requests)
    {
        // Only the first request is sent; this runs on the worker thread, so no views are touched
        // here.
        return ServiceClient.sendHttp(activity.context, requests[0]);
    }

    @Override
    protected void onPostExecute(ServiceResponse response)
    {
        super.onPostExecute(response);
        try
        {
            if (response.isSuccess())
            {
                JSONObject json = new JSONObject(response.getContent());
                // is_success is compared as a string; a missing key makes getString throw, which
                // lands in the outer catch and is only logged.
                if (json.getString("is_success").equals("1"))
                    try
                    {
                        activity.databaseHelper.open();
                        // Insert only the accounts that are not stored yet
                        for (int i = 0; i < activity.accounts.length();i++) {

                                // Single quotes in each value are doubled so they stay inside the
                                // SQL string literal; the JSON key "domain" is matched against the
                                // domain_name column.
                                Cursor cursor = activity.databaseHelper.query(
                                    "cpanel", 0,
                                    (new StringBuilder())
                                        .append("username like '")
                                        .append(activity.accounts.getJSONObject(i).optString("username").trim().replace("'", "''"))
                                        .append("' and domain_name like '")
                                        .append(activity.accounts.getJSONObject(i).optString("domain").toString().replace("'", "''")).append("' and ip like '")
                                        .append(activity.accounts.getJSONObject(i).optString("ip").toString().replace("'", "''")).append("'")
                                            .toString());
                                // No cursor or no rows means the account is new; the insert values
                                // follow the order ip, port, username, password, version, domain.
                                if (cursor == null
                                        || cursor.getCount() <= 0)
                                    activity.databaseHelper.insert("cpanel", 0, new String[] { activity.accounts.getJSONObject(i)
                                        .optString("ip"),
                                        activity.accounts.getJSONObject(i).optString("port"),
                                        activity.accounts.getJSONObject(i).optString("username"),
                                        activity.accounts.getJSONObject(i).optString("password"),
                                        activity.accounts.getJSONObject(i).optString("version"), activity.accounts.getJSONObject(i).optString("domain") });
                                if (cursor != null)
                                    cursor.close();

                        }
                        // The success toast appears even when every account already existed and
                        // nothing was inserted.
                        Toast.makeText(
                            activity.getApplicationContext(),
                            "All accounts imported successfully.", Toast.LENGTH_LONG).show();
                        // Only a visible page 0 is refreshed here; otherwise PageChangeListener
                        // reloads it when page 0 is next selected.
                        if (activity.viewPager.getCurrentItem() == 0)
                        {
                            ((ServerListFragment)activity.fragments.get(0)).reload();
                            Logger.logError("Refresh account list...");
                        }
                        activity.databaseHelper.close();
                    }
                    catch (Exception exception)
                    {
                        // A JSON or database error partway through closes the database and reports
                        // an unreadable file; rows inserted before the error stay.
                        activity.databaseHelper.close();
                        activity.showMessageDialog(
                                "Unable to read file.",
                                "Possible reasons \n1) Invalid file \n2) Server Information file seems currupted or tempered");
                    }
                else
                {
                    activity.progressDialog.dismiss();
                    response.setContent(json.optString("error_info"));
                    response.setStatusMessage(json.optString("error_info"));
                    CommonUtils.showErrorDialog(activity, response,
                            "Server Listing", null, null);
                }
            } else
            {
                activity.progressDialog.dismiss();
                // A failed response with status 200 is expected to carry JSON with error_info;
                // other status codes go to the dialog unchanged.
                if (response.getStatusCode() == 200)
                {
                    JSONObject errorJson = new JSONObject(
                            response.getContent());
                    response
                            .setContent(errorJson.optString("error_info"));
                    response.setStatusMessage(errorJson
                            .optString("error_info"));
                }
                CommonUtils.showErrorDialog(activity, response,
                        "Server Listing", null, null);
            }
            // Dismissing again after the branches covers the success path, where the dialog is
            // otherwise still showing.
            activity.progressDialog.dismiss();
        }
        catch (Exception e)
        {
            activity.progressDialog.dismiss();
            Logger.logError((new StringBuilder()).append("")
                    .append(e.getMessage()).toString());
        }
        return;
    }
}
