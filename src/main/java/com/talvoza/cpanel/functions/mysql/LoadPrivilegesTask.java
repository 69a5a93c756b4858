/*
 * Runs the privilege screen's loading requests in the background and routes each reply by its
 * request id: 1 for the user list, 2 for the available privilege names and 4 for the privileges
 * already granted to a user. A parsed result is stored on AddUserPrivilegesFragment and signalled
 * through its userLoadHandler or permissionLoadHandler, which update the views on the main thread.
 * Loading is chained: handling id 1 starts the permissions request by calling loadPermissions, and
 * the permission handler then requests granted privileges when a user is preset. Failures with a
 * usable reply show the shared error dialog; exceptions are only logged.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.mysql.model.MySqlPermissionList;
import com.talvoza.cpanel.functions.mysql.model.MySqlUserAcctList;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class LoadPrivilegesTask extends AsyncTask<ServiceRequest, Void, ServiceResponse>
{
    final AddUserPrivilegesFragment owner;

    LoadPrivilegesTask(AddUserPrivilegesFragment owner)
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
        // Only the first request is sent.
        return ServiceClient.sendHttps(owner.context, requests[0]);
    }

    protected void handleResponse(ServiceResponse response)
    {
        super.onPostExecute(response);

        try
        {
            // A null response throws here and is only logged by the outer catch, so the progress
            // dialog stays shown.
            switch (response.getRequestId())
            {
                case 1:
                    try
                    {
                        // The dialog is closed before parsing, so a later exception in this case
                        // leaves no spinner behind.
                        owner.progressDialog.dismiss();
                        // The permissions request is started before this reply is checked, so it
                        // runs even when the user list fails to load.
                        owner.loadPermissions();

                        if (response.isSuccess())
                        {
                            JSONObject joResult = new JSONObject(response.getContent());
                            // Testing has("cpanelresult") first sends a reply without it to the
                            // error branch; a cpanelresult without event still throws and is only
                            // logged.
                            if (joResult.has("cpanelresult") && joResult.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1"))
                            {
                                owner.users = new MySqlUserAcctList();
                                owner.users.parseJson(response.getContent());
                                owner.userLoadHandler.sendEmptyMessage(0);
                            }
                            else
                            {
                                // The error text is read from the top level of the reply, not from
                                // cpanelresult, and the status code is left as it was. For example
                                // {"cpanelresult":{"event":{"result":"0"},"error":"denied"}} has
                                // no top-level error, so the dialog shows "Unknown error".
                                String message = joResult.has("error") ? joResult.getString("error") : "Unknown error";
                                response.setContent(message);
                                CommonUtils.showErrorDialog(owner.getActivity(), response, "MySQL Add User Privileges", null, null);
                            }
                        }
                        else
                        {
                            CommonUtils.showErrorDialog(owner.getActivity(), response, "MySQL Add User Privileges", null, null);
                        }
                    }
                    catch (Exception e)
                    {
                        // A malformed reply ends here with only a log entry; no error dialog is
                        // shown for it.
                        Logger.logError("" + e.getMessage());
                    }

                    break;

                case 2:
                    try
                    {
                        owner.progressDialog.dismiss();
                        if (response.isSuccess())
                        {
                            JSONObject joResult = new JSONObject(response.getContent());

                            if (joResult.has("cpanelresult") && joResult.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1"))
                            {
                                // Id 2 fills permissions with parseNames, and message 0 then sorts
                                // them and builds the adapter.
                                owner.permissions = new MySqlPermissionList();
                                owner.permissions.parseNames(response.getContent());
                                owner.permissionLoadHandler.sendEmptyMessage(0);
                            }
                            else
                            {
                                String message = joResult.has("error") ? joResult.getString("error") : "Unknown error";
                                response.setContent(message);
                                CommonUtils.showErrorDialog(owner.getActivity(), response, "MySQL Add User Privileges", null, null);
                            }
                        }
                        else
                        {
                            CommonUtils.showErrorDialog(owner.getActivity(), response, "MySQL Add User Privileges", null, null);
                        }
                    }
                    catch (Exception e)
                    {
                        Logger.logError("" + e.getMessage());
                    }

                    break;

                case 4:
                    try
                    {
                        owner.progressDialog.dismiss();
                        if (response.isSuccess())
                        {
                            JSONObject joResult = new JSONObject(response.getContent());

                            if (joResult.has("cpanelresult") && joResult.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1"))
                            {
                                owner.grantedPrivileges = new MySqlPermissionList();
                                // Granted privileges are parsed by key into grantedPrivileges, and
                                // message 1 ticks the matching rows.
                                owner.grantedPrivileges.parseKeys(response.getContent());
                                owner.permissionLoadHandler.sendEmptyMessage(1);
                            }
                            else
                            {
                                String message = joResult.has("error") ? joResult.getString("error") : "Unknown error";
                                response.setContent(message);
                                CommonUtils.showErrorDialog(owner.getActivity(), response, "MySQL Add User Privileges", null, null);
                            }
                        }
                        else
                        {
                            CommonUtils.showErrorDialog(owner.getActivity(), response, "MySQL Add User Privileges", null, null);
                        }
                    }
                    catch (Exception e)
                    {
                        Logger.logError("" + e.getMessage());
                    }

                    break;

                // Any other id is ignored, and the progress dialog is not dismissed for it.
                default:
                    break;
            }
        }
        catch (Exception e)
        {
            Logger.logError("" + e.getMessage());
        }
    }
}
