/*
 * Sends one cPanel JSON API request in the background and, on the main thread, applies the result
 * to MysqlHostListFragment according to the response's request id. For a listing, a successful
 * parse replaces allHosts and posts message 0 to listHandler so the list is rebuilt. A failed
 * listing shows an error dialog, hides the select-all box and turns the flipper to page 2. For a
 * single-host deletion, success stores a message in resultMessage and posts to hostDeletedHandler,
 * and any failure shows an error dialog. In both deletion outcomes the progress dialog is
 * dismissed.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.mysql.model.MySqlDBHostsList;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.util.Logger;

import org.json.JSONObject;

class HostRequestTask extends AsyncTask {

    final MysqlHostListFragment fragment;
    HostRequestTask(MysqlHostListFragment fragment){this.fragment = fragment;}

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds as long as execute is given a ServiceRequest[]; any other array type
        // would throw ClassCastException here.
        return sendRequest((ServiceRequest[]) params);

    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((ServiceResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse sendRequest(ServiceRequest... params) {
        return ServiceClient.sendHttps(fragment.context, params[0]);
    }

    // request id 1 lists the hosts, 2 deletes one host
    protected void handleResponse(ServiceResponse serviceResponse) {
        super.onPostExecute(serviceResponse);

        // The id is read from the response, so it must match the id set on the request that
        // started this task.
        switch (serviceResponse.getRequestId()) {

            case 1:
                try {
                    if (serviceResponse.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(serviceResponse.getContent());


                        // has("cpanelresult") guards the first lookup, but a missing event object
                        // still throws and lands in the catch.
                        if (jsonObject.has("cpanelresult") && jsonObject.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {


                            // allHosts is replaced before the update handler rebuilds the
                            // adapter from it.
                            fragment.allHosts = new MySqlDBHostsList();
                            fragment.allHosts.parseJson(serviceResponse.getContent());

                            fragment.listHandler.sendEmptyMessage(0);
                        }else {
                            // The error key is read from the top level of the reply, not from
                            // inside cpanelresult. Without that key the dialog says "Unknown
                            // error".
                            serviceResponse.setContent(jsonObject.has("error") ? jsonObject.getString("error") : "Unknown error");
                            CommonUtils.showErrorDialog(fragment.getActivity(), serviceResponse, "MySQL Host Listing",null, null);

                            fragment.selectAllBox.setVisibility(View.INVISIBLE);
                            // Flipper page 2 is the page every listing failure path turns to.
                            fragment.flipper.setDisplayedChild(2);

                        }
                    } else {
                        CommonUtils.showErrorDialog(fragment.getActivity(), serviceResponse, "MySQL Host Listing",null, null);
                        fragment.selectAllBox.setVisibility(View.INVISIBLE);
                        fragment.flipper.setDisplayedChild(2);
                    }
                } catch (Exception e) {
                    // JSON failures are logged, reported in an error dialog and the view shows
                    // its error state.
                    Logger.logError("" + e.getMessage());
                    serviceResponse.setContent("Unknown error");
                    CommonUtils.showErrorDialog(fragment.getActivity(), serviceResponse, "MySQL Host Listing",null, null);
                    fragment.selectAllBox.setVisibility(View.INVISIBLE);
                    fragment.flipper.setDisplayedChild(2);
                }
                break;
            case 2:
                try {
                    if (serviceResponse.isSuccess()) {


                        JSONObject jsonObject = new JSONObject(serviceResponse.getContent());


                        // Here a missing cpanelresult or event throws, and the catch reports it.
                        if (jsonObject.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")) {
                            // A result of "1" together with an error key counts as failure. The
                            // error text becomes both the content and the status message, with
                            // status code 3000, before the dialog is shown.
                            if (jsonObject.getJSONObject("cpanelresult").has("error")) {
                                serviceResponse.setContent(jsonObject.getJSONObject("cpanelresult").optString("error"));
                                serviceResponse.setStatusCode(3000);
                                serviceResponse.setStatusMessage(jsonObject.getJSONObject("cpanelresult").optString("error"));
                                CommonUtils.showErrorDialog(fragment.getActivity(), serviceResponse, "MySQL Host Listing",null, null);

                            } else {

                                // resultMessage carries the success message to whichever handler
                                // receives message 0.
                                fragment.resultMessage = fragment.context.getString(R.string.host_deleted_successfully);
                                // The toast and the list reload happen in that handler, not here.
                                fragment.hostDeletedHandler.sendEmptyMessage(0);
                            }

                        } else {
                            CommonUtils.showErrorDialog(fragment.getActivity(), serviceResponse, "MySQL Host Listing",null, null);
                        }
                    } else {
                        CommonUtils.showErrorDialog(fragment.getActivity(), serviceResponse, "MySQL Host Listing",null, null);
                    }
                } catch (Exception e) {
                    Logger.logError("" + e.getMessage());
                    serviceResponse.setContent("Unknown error");
                    CommonUtils.showErrorDialog(fragment.getActivity(), serviceResponse, "MySQL Host Listing",null, null);
                }
                // Runs after every deletion outcome, including the catch, so the progress dialog
                // closes whether or not the call succeeded.
                fragment.progressDialog.dismiss();
                break;


            default:
                break;

        }

    }

}
