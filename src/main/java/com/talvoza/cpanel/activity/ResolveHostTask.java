/*
 * Resolves the host typed into AddServerFragment's domain field, then starts the server-side IP
 * check on the UI thread. doInBackground writes domainIp, and for domain names also cpanelHostIp,
 * into the fragment; onPostExecute reads them. Both fields must therefore hold non-null strings
 * before execute. An unresolved host ends in an error dialog. Otherwise the fragment encodes the
 * parameters into one keyphrase, and SaveServerIpCheckTask sends it.
 */
package com.talvoza.cpanel.activity;

import android.os.AsyncTask;
import android.util.Patterns;
import android.view.View;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class ResolveHostTask extends AsyncTask<View, Void, Void>
{
    final AddServerFragment fragment;

    ResolveHostTask(AddServerFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        fragment.progressDialog.show();
    }

    @Override
    protected Void doInBackground(View... views)
    {
        // A literal IP is used as typed and cpanelHostIp keeps its previous value; input that is
        // neither an IP nor a domain leaves both fields unchanged.
        if (Patterns.IP_ADDRESS.matcher(fragment.domainField.getText().toString().trim()).matches())
        {
            fragment.domainIp = fragment.domainField.getText().toString().trim();
        } else
        if (Patterns.DOMAIN_NAME.matcher(fragment.domainField.getText().toString().trim()).matches())
        {
            // InetAddress.toString() gives "host/address", only the address is kept
            try
            {
                fragment.domainIp = InetAddress.getByName(fragment.domainField.getText().toString().trim().replace("www.", "")).toString();
                fragment.domainIp = fragment.domainIp.substring(1 + fragment.domainIp.lastIndexOf("/"));
            }
            catch (UnknownHostException e)
            {
                // A failed lookup stores an empty string, which onPostExecute treats as failure.
                fragment.domainIp = "";
                e.printStackTrace();
            }
            try
            {
                fragment.cpanelHostIp = InetAddress.getByName((new StringBuilder()).append("cpanel.").append(fragment.domainField.getText().toString().trim().replace("www.", "").replace("cpanel.", "")).toString()).toString();
                fragment.cpanelHostIp = fragment.cpanelHostIp.substring(1 + fragment.cpanelHostIp.lastIndexOf("/"));
            }
            catch (UnknownHostException e)
            {
                // Empty here only means there is no separate host; the request then falls back to
                // a single ip parameter.
                fragment.cpanelHostIp = "";
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        // On failure the progress dialog is dismissed here; on success it stays showing while
        // SaveServerIpCheckTask runs.
        if (fragment.domainIp.isEmpty())
        {
            fragment.progressDialog.dismiss();
            ServiceResponse response = new ServiceResponse();
            response.setContent("Sorry! Could not locate hosting server DNS for given domain.Possible Reasons:Name Server are not properly propagated.Hosting Account not created properly.Problem in DNS zone on the server.Please contact our support team.");
            CommonUtils.showErrorDialog(fragment.getActivity(), response, "Save Server Information", null, null);
            return;
        } else
        {
            ServiceRequest request = new ServiceRequest();
            request.setRequestId(1);
            request.setRawResponse(false);
            request.setPath("");
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("action", "verifyip"));
            params.add(new BasicNameValuePair("device", AppConfig.deviceModel));
            params.add(new BasicNameValuePair("imei", AppConfig.imei));
            params.add(new BasicNameValuePair("country", AppConfig.country));
            params.add(new BasicNameValuePair("os", "android"));
            if (!fragment.domainIp.equals(fragment.cpanelHostIp) && !fragment.cpanelHostIp.isEmpty())
            {
                params.add(new BasicNameValuePair("ip1", fragment.domainIp));
                params.add(new BasicNameValuePair("ip2", fragment.cpanelHostIp));
            } else
            {
                params.add(new BasicNameValuePair("ip", fragment.domainIp));
            }
            try
            {
                // All parameters are serialized with buildQuery and encoded by the fragment into
                // one keyphrase, the only parameter posted; if this throws, the error is logged
                // and the request is still sent without setParams having been called.
                String keyphrase = fragment.encodeText(ServiceClient.buildQuery(params));
                ArrayList keyParams = new ArrayList();
                keyParams.add(new BasicNameValuePair("keyphrase", keyphrase));
                request.setParams(keyParams);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Logger.logError((new StringBuilder()).append("## Error  ## ").append(e.getMessage()).toString());
            }
            request.setMethod("POST");
            request.setBaseUrl("http://panel-api.example/api.php?");
            request.setSecure(false);
            (new SaveServerIpCheckTask(fragment)).execute(new ServiceRequest[] {
                request
            });
            return;
        }
    }
}
