/*
 * Fetches the MySQL backup list off the main thread and hands the parsed result to the listing
 * fragment. doInBackground sends only the first request, and handleResult acts only on request id
 * 1. A cPanel result of "1" stores a new MySqlDBBackupList in the fragment and posts message 0 to
 * the fragment's handler, which rebuilds the list views. Transport failures and refusals both open
 * the common error dialog and show flipper child 2.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.mysql.model.MySqlDBBackupList;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class MySqlBackupListTask extends AsyncTask {
    final MySqlBackupListFragment listFragment;

    @Override
    protected Object doInBackground(Object[] params) {
        return doRequest((ServiceRequest[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ServiceResponse) result);
    }

    MySqlBackupListTask(MySqlBackupListFragment mySqlBackupListFragment) {
        this.listFragment = mySqlBackupListFragment;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse doRequest(ServiceRequest... params) {
        return ServiceClient.sendHttps(this.listFragment.context, params[0]);
    }

    protected void handleResult(ServiceResponse response) {
        super.onPostExecute(response);
        try {
            if (response.isSuccess()) {
                JSONObject json = new JSONObject(response.getContent());
                switch (response.getRequestId()) {
                    case 1:
                        // The has checks send a reply that lacks cpanelresult or event to the
                        // error path instead of throwing at this point.
                        if (json.has("cpanelresult") && json.getJSONObject("cpanelresult").has("event")
                                && json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            this.listFragment.allBackups = new MySqlDBBackupList();
                            // parseJson receives the raw content string rather than the object
                            // already parsed above, so the reply is parsed a second time.
                            this.listFragment.allBackups.parseJson(response.getContent());
                            this.listFragment.handler.sendEmptyMessage(0);
                            return;
                        }
                        // The cPanel error text becomes the dialog content with status code 3000.
                        response.setContent(json.getJSONObject("cpanelresult").optString("error"));
                        response.setStatusCode(3000);
                        CommonUtils.showErrorDialog(this.listFragment.getActivity(), response, "MySql Database Backup Listing", null, null);
                        this.listFragment.flipper.setDisplayedChild(2);
                        return;
                    // Replies with any other request id are ignored and leave the flipper where it
                    // was.
                    default:
                        return;
                }
            } else {
                CommonUtils.showErrorDialog(this.listFragment.getActivity(), response, "MySql Database Backup Listing", null, null);
                // Child 2 is the screen shown for each failure in this method.
                this.listFragment.flipper.setDisplayedChild(2);
            }
        } catch (Exception e) {
            // Exceptions, such as a reply without cpanelresult on the error path, are logged and
            // shown like a refused listing.
            Logger.logError("" + e.getMessage());
            response.setContent("" + e.getMessage());
            response.setStatusCode(3000);
            CommonUtils.showErrorDialog(this.listFragment.getActivity(), response, "MySql Database Backup Listing", null, null);
            this.listFragment.flipper.setDisplayedChild(2);
        }
    }
}
