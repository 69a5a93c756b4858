/*
 * Sends one forwarder request off the UI thread and interprets the JSON reply on the main thread,
 * branching on the request id: 1 is a listing load and 2 a single delete. A successful listing
 * replaces fragment.accounts and signals refreshHandler, while a successful delete sets a success
 * message and signals deleteResultHandler. On failure, the error text goes into
 * fragment.statusMessage and an error dialog is shown; for a listing, the view flipper also
 * switches to child 2 and select-all is hidden.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.domains.model.ForwarderAcctList;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class ForwarderActionTask extends AsyncTask<ServiceRequest, Integer, ServiceResponse> {

    final ForwarderListingFragment fragment;

    ForwarderActionTask(ForwarderListingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... params) {
        return sendRequest(params);
    }

    @Override
    protected void onPostExecute(ServiceResponse response) {
        handleResponse(response);
    }

    /**
     * Only the first request passed to execute is sent; any further ones are ignored.
     */
    protected ServiceResponse sendRequest(ServiceRequest... params) {
        return ServiceClient.sendHttps(fragment.context, params[0]);
    }

    /**
     * Called from onPostExecute, so it runs on the main thread and may touch the fragment's views
     * directly.
     */
    protected void handleResponse(ServiceResponse response) {

        super.onPostExecute(response);
        try {
            // A request that failed at the transport level skips JSON parsing and goes to the else
            // branch below.
            if (response.isSuccess()) {

                JSONObject jsonObj = new JSONObject(response.getContent());

                // A request id other than 1 or 2 matches no case, and the parsed reply is then
                // dropped without any UI change.
                switch (response.getRequestId()) {

                    case 1:
                        // The listing outcome sits at cpanelresult.event.result, and only the
                        // string "1" counts as success.
                        if (jsonObj.has("cpanelresult") && jsonObj.getJSONObject("cpanelresult").has("event")) {
                            if (jsonObj
                                    .getJSONObject("cpanelresult")
                                    .getJSONObject("event")
                                    .getString("result").equals("1")
                                    ) {
                                // A fresh list object replaces the old one before parsing, so the
                                // adapter built afterwards sees only this reply's forwarders.
                                fragment.accounts = new ForwarderAcctList();
                                fragment.accounts.loadForwarders(response.getContent(), fragment.isDomainListing);
                                // The UI rebuild is posted as message 0 to refreshHandler rather
                                // than done here.
                                fragment.refreshHandler.sendEmptyMessage(0);
                            } else {
                                // On failure, the server error replaces statusMessage and is
                                // shown with status code 3000. The flipper then switches to child
                                // 2 and select-all is hidden.
                                fragment.statusMessage = jsonObj
                                        .getJSONObject("cpanelresult").optString(
                                                "error");
                                response.setContent(fragment.statusMessage);
                                response.setStatusCode(3000);
                                CommonUtils
                                        .showErrorDialog(fragment.getActivity(),
                                                response, "Forwarder Listing", null,
                                                null);
                                fragment.selectAllCheckBox
                                        .setVisibility(View.INVISIBLE);
                                fragment.viewFlipper.setDisplayedChild(2);
                            }
                        } else {
                            // If "cpanelresult" itself is absent, the top-level error is used.
                            JSONObject cpanelResult = jsonObj.optJSONObject("cpanelresult");
                            fragment.statusMessage = (cpanelResult != null ? cpanelResult : jsonObj)
                                    .optString("error");
                            response.setContent(fragment.statusMessage);
                            response.setStatusCode(3000);
                            CommonUtils
                                    .showErrorDialog(fragment.getActivity(),
                                            response, "Forwarder Listing", null,
                                            null);
                            fragment.selectAllCheckBox
                                    .setVisibility(View.INVISIBLE);
                            fragment.viewFlipper.setDisplayedChild(2);
                        }
                        break;

                    case 2:

                        // Delete replies are read with event at the top level, not under
                        // cpanelresult. A missing event or result throws a JSONException, which
                        // lands in the catch block below.
                        if (jsonObj
                                .getJSONObject("event")
                                .getString("result").equals("1")
                                ) {
                            // Even with result "1", an error key makes the delete count as failed,
                            // shown with status code 3000.
                            if (jsonObj.has("error")) {
                                fragment.statusMessage = jsonObj.optString(
                                        "error");
                                response.setContent(fragment.statusMessage);
                                response.setStatusCode(3000);
                                CommonUtils
                                        .showErrorDialog(fragment.getActivity(),
                                                response, "Forwarder Listing", null,
                                                null);
                            } else {
                                if (fragment.isDomainListing) {
                                    fragment.statusMessage = fragment.getActivity().getString(R.string.domain_forwarder_deleted_successfully);
                                } else {
                                    fragment.statusMessage = fragment.getActivity().getString(R.string.email_forwarder_deleted_successfully);
                                }

                                // statusMessage holds the success text before deleteResultHandler
                                // is signalled.
                                fragment.deleteResultHandler
                                        .sendEmptyMessage(0);

                            }
                        } else {
                            fragment.statusMessage = jsonObj.optString(
                                    "error");
                            response.setContent(fragment.statusMessage);
                            response.setStatusCode(3000);
                            CommonUtils.showErrorDialog(fragment.getActivity(),
                                    response, "Forwarder Listing", null,
                                    null);
                        }

                        break;

                }

            } else {

                // Transport failures are shown with the response's own content and status code.
                CommonUtils.showErrorDialog(fragment.getActivity(), response,
                        "Forwarder Listing", null, null);

                // Only a failed listing changes the layout; a failed delete leaves the list as it
                // is.
                if (response.getRequestId() == 1) {
                    fragment.viewFlipper.setDisplayedChild(2);
                    fragment.selectAllCheckBox.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            // Any JSON or view exception is logged, the progress dialog dismissed and the error shown
            // as for a failed request (no dialog once the fragment is detached).
            Logger.logError(e.getMessage() + "");
            fragment.progressDialog.dismiss();
            CommonUtils.showErrorDialog(fragment.getActivity(), response,
                    "Forwarder Listing", null, null);
            if (response.getRequestId() == 1) {
                fragment.viewFlipper.setDisplayedChild(2);
                fragment.selectAllCheckBox.setVisibility(View.INVISIBLE);
            }
        }
    }
}
