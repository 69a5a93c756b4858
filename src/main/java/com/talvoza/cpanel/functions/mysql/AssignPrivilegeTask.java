/*
 * Sends a privilege-assignment request for AddUserPrivilegesFragment in the background and reports
 * the cPanel reply back to it. The reply counts as success only when the HTTP step succeeds,
 * cpanelresult.event.result is "1" and cpanelresult has no error key. On success the fragment's
 * message is set and its resultHandler gets message 0 or 1, depending on whether a user was
 * preset. Failures that still have a response are shown through the shared error dialog under a
 * fixed title, with status 3000 on the paths that rewrite the content. The progress dialog is
 * shown in onPreExecute and dismissed on every path that reaches the end of the try or the catch.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class AssignPrivilegeTask extends AsyncTask<ServiceRequest, Void, ServiceResponse>
{
    final AddUserPrivilegesFragment owner;

    AssignPrivilegeTask(AddUserPrivilegesFragment owner)
    {
        this.owner = owner;
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... params)
    {
        return executeRequest(params);
    }

    @Override
    protected void onPostExecute(ServiceResponse response)
    {
        handleResponse(response);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        owner.progressDialog.show();
    }

    protected ServiceResponse executeRequest(ServiceRequest... requests)
    {
        // Only the first request is sent; extra ones are ignored.
        return ServiceClient.sendHttps(owner.context, requests[0]);
    }

    protected void handleResponse(ServiceResponse response)
    {
        super.onPostExecute(response);

        try
        {
            // A null response throws here; the catch then dismisses the dialog but shows no error.
            if (response.isSuccess())
            {
                JSONObject joResult = new JSONObject(response.getContent());
                // A reply without cpanelresult.event throws and is handled in the catch below.
                JSONObject joEvent = joResult.getJSONObject("cpanelresult").getJSONObject("event");
                if (joEvent.getString("result").equals("1"))
                {
                    // A result of "1" may still include an error text, which takes priority over
                    // success.
                    if (joResult.getJSONObject("cpanelresult").has("error"))
                    {
                        owner.message = joResult.getJSONObject("cpanelresult").getString("error");
                        response.setContent(owner.message);
                        response.setStatusCode(3000);
                        CommonUtils.showErrorDialog(owner.getActivity(), response, "MySQL Add User Privileges", null, null);
                    }
                    else
                    {
                        owner.message = owner.getString(R.string.privilage_assigned_successfully);
                        // With no preset user, the chosen spinner name is added to grantedUsers
                        // once and message 0 is sent. With a preset user, message 1 is sent
                        // instead.
                        if (TextUtils.isEmpty(owner.user))
                        {
                            if (!owner.grantedUsers.contains(owner.userSpinner.getSelectedItem().toString()))
                            {
                                owner.grantedUsers.add(owner.userSpinner.getSelectedItem().toString());
                            }

                            owner.resultHandler.sendEmptyMessage(0);
                        }
                        else if (!TextUtils.isEmpty(owner.user))
                        {
                            owner.resultHandler.sendEmptyMessage(1);
                        }
                    }
                }
                else
                {
                    // The content becomes the server's error text, or the raw reply if none is given.
                    owner.message = joResult.getJSONObject("cpanelresult").optString("error", response.getContent());
                    response.setContent(owner.message);
                    response.setStatusCode(3000);
                    CommonUtils.showErrorDialog(owner.getActivity(), response, "MySQL Add User Privileges", null, null);
                }
            }
            else
            {
                // The failed response is shown as received, keeping its own status code.
                CommonUtils.showErrorDialog(owner.getActivity(), response, "MySQL Add User Privileges", null, null);
            }

            owner.progressDialog.dismiss();

        }
        catch (Exception e)
        {
            Logger.logError("" + e.getMessage());
            owner.progressDialog.dismiss();
            if (response != null)
            {
                // The exception text replaces the reply, so a JSON parse failure shows the
                // parser's message rather than the raw content.
                response.setContent("" + e.getMessage());
                response.setStatusCode(3000);
                CommonUtils.showErrorDialog(owner.getActivity(), response, "MySQL Add User Privileges", null, null);
            }
        }
    }
}
