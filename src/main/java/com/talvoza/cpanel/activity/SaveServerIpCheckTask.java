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
        return ServiceClient.sendHttp(fragment.context, requests[0]);
    }

    @Override
    protected void onPostExecute(ServiceResponse serviceresponse)
    {
        super.onPostExecute(serviceresponse);
        try
        {
            if (serviceresponse.isSuccess())
            {
                serviceresponse.setContent(fragment.decodeText(serviceresponse.getContent()));
                Logger.logError(serviceresponse.getContent());
                JSONObject jsonobject = new JSONObject(serviceresponse.getContent());
                if (jsonobject.optString("phpapivalidatedip_talvoza").equals("1"))
                {
                    fragment.accountModel = new ServerList(fragment.context);
                    fragment.accountModel.parseServers(serviceresponse.getContent(), fragment.domainField.getText().toString());
                    if (!fragment.editMode)
                    {
                        // Stop here when the same account is already stored locally
                        try
                        {
                            fragment.dbHelper.open();
                            Cursor cursor = fragment.dbHelper.query("cpanel", 0, (new StringBuilder()).append("username like '").append(String.valueOf(Crypto.encrypt("MASTERKEY", fragment.usernameField.getText().toString().trim())).replace("'", "''")).append("' and ip like '").append(String.valueOf(((ServerInfo)fragment.accountModel.getServers().get(0)).getIpAddress()).replace("'", "''")).append("'").toString());
                            if (cursor != null && cursor.getCount() > 0)
                            {
                                Toast.makeText(fragment.context, "cPanel account is already stored in the application", Toast.LENGTH_LONG).show();
                                cursor.close();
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
                    AppConfig.domain = ((ServerInfo)fragment.accountModel.getServers().get(0)).getDomain();
                    AppConfig.ipAddress = ((ServerInfo)fragment.accountModel.getServers().get(0)).getIpAddress();
                    ServiceRequest servicerequest = new ServiceRequest();
                    servicerequest.setRequestId(1);
                    servicerequest.setRawResponse(false);
                    servicerequest.setPath("cpanel_jsonapi_module=StatsBar&cpanel_jsonapi_func=stat&display=hostname|machinetype|operatingsystem|kernelversion|apacheversion|phpversion|mysqlversion|cpanelversion|cpanelbuild|theme|sharedip|hostingpackage&cpanel_jsonapi_version=2");
                    servicerequest.setMethod("POST");
                    servicerequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
                    servicerequest.setSecure(true);
                    servicerequest.setUsername(fragment.usernameField.getText().toString().trim());
                    servicerequest.setPassword(fragment.passwordField.getText().toString().trim());
                    (new SaveServerTask(fragment)).execute(new ServiceRequest[] {
                        servicerequest
                    });
                } else
                {
                    fragment.progressDialog.dismiss();
                    serviceresponse.setContent(jsonobject.optString("error_info").replace("<br />", "\n"));
                    serviceresponse.setStatusMessage(jsonobject.optString("error_info").replace("<br />", "\n"));
                    CommonUtils.showErrorDialog(fragment.getActivity(), serviceresponse, "Save Server Information", null, null);
                }
            } else
            {
                fragment.progressDialog.dismiss();
                if (serviceresponse.getStatusCode() == 200)
                {
                    JSONObject errorJson = new JSONObject(serviceresponse.getContent());
                    serviceresponse.setContent(errorJson.optString("error_info").replace("<br />", "\n"));
                    serviceresponse.setStatusMessage(errorJson.optString("error_info").replace("<br />", "\n"));
                }
                CommonUtils.showErrorDialog(fragment.getActivity(), serviceresponse, "Save Server Information", null, null);
            }
        }
        catch (Exception e)
        {
            fragment.progressDialog.dismiss();
            Logger.logError((new StringBuilder()).append("").append(e.getMessage()).toString());
        }
    }
}
