/*
 * Runs a subdomain listing call or delete call for SubDomainListFragment and applies the result on
 * the UI thread, with the branch chosen by request id: 1 loads the list and 2 removes a subdomain.
 * A loaded list is stored in subDomainList and drawn through refreshHandler. A successful delete
 * puts the success text in resultMessage and posts to deleteHandler. Error paths show
 * CommonUtils.showErrorDialog; a listing error also hides select-all and shows flipper child 2.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.domains.model.SubDomainList;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class SubDomainListTask extends AsyncTask {

    final SubDomainListFragment fragment;

    SubDomainListTask(SubDomainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast needs execute to receive a ServiceRequest array; otherwise it throws
        // ClassCastException.
        return runRequest((ServiceRequest[]) params);
    }

    @Override
    protected void onPostExecute(Object response) {
        handleResponse((ServiceResponse) response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse runRequest(ServiceRequest... adapters) {
        // Only the first request is sent; an empty array throws on the background thread.
        return ServiceClient.sendHttps(this.fragment.context, adapters[0]);
    }

    protected void handleResponse(ServiceResponse response) {
        super.onPostExecute(response);
        try {
            if (response.isSuccess()) {
                JSONObject rootJson = new JSONObject(response.getContent());
                // A request id other than 1 or 2 matches no case, so the only effect is that the
                // progress dialog is dismissed.
                switch (response.getRequestId()) {
                    case 1:
                        // Each key is checked with has before it is read, so a well-formed reply
                        // without cpanelresult or event is treated as a failure here instead of
                        // throwing.
                        if (!rootJson.has("cpanelresult")
                                || !rootJson.getJSONObject("cpanelresult").has("event")
                                || !rootJson.getJSONObject("cpanelresult").getJSONObject("event")
                                .getString("result")
                                .equals("1")) {
                            // Here the error text is read from the top level of the reply, not
                            // from cpanelresult; optString gives "" when it is absent.
                            this.fragment.resultMessage = rootJson
                                    .optString("error");
                            response.setContent(this.fragment.resultMessage);
                            response.setStatusCode(3000);
                            CommonUtils.showErrorDialog(this.fragment.getActivity(), response,
                                    "Subdomain Listing", null, null);
                            this.fragment.selectAllBox.setVisibility(View.INVISIBLE);
                            this.fragment.viewFlipper.setDisplayedChild(2);
                            break;
                        }
                        // A fresh SubDomainList replaces the previous one, together with its
                        // items' selection flags, and the reply is parsed on the UI thread.
                        this.fragment.subDomainList = new SubDomainList();
                        this.fragment.subDomainList.loadSubDomains(response.getContent());
                        // The list is drawn by refreshHandler when the message is handled, not
                        // here.
                        this.fragment.refreshHandler.sendEmptyMessage(0);
                        break;
                    case 2:
                        // Unlike the listing checks, missing keys here throw, which goes to the
                        // catch below. A result of "1" that carries an error key is still
                        // treated as a failure.
                        if (rootJson.getJSONObject("cpanelresult").getJSONObject("event").getString("result")
                                .equals("1")) {
                            if (rootJson.getJSONObject("cpanelresult").has("error")) {
                                this.fragment.resultMessage = rootJson.getJSONObject("cpanelresult")
                                        .getString("error");
                                response.setContent(this.fragment.resultMessage);
                                response.setStatusCode(3000);
                                CommonUtils
                                        .showErrorDialog(this.fragment.getActivity(), response,
                                                "Subdomain Listing", null, null);
                                break;
                            }
                            // The success text is stored before the message is posted, so
                            // deleteHandler can read it from resultMessage.
                            this.fragment.resultMessage =
                                    this.fragment.getActivity().getString(R.string.subdomain_removed_successfully);
                            this.fragment.deleteHandler.sendEmptyMessage(0);
                            break;
                        }
                        this.fragment.resultMessage = rootJson.getJSONObject("cpanelresult")
                                .optString("error");
                        response.setContent(this.fragment.resultMessage);
                        response.setStatusCode(3000);
                        CommonUtils.showErrorDialog(this.fragment.getActivity(), response,
                                "Subdomain Listing", null, null);
                        break;
                }
            } else {
                // A transport failure is shown with the response unchanged; only a listing failure
                // also switches the screen to flipper child 2.
                CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "Subdomain Listing",
                        null, null);
                if (response.getRequestId() == 1) {
                    this.fragment.selectAllBox.setVisibility(View.INVISIBLE);
                    this.fragment.viewFlipper.setDisplayedChild(2);
                }
            }
            // Reached on every path without an exception. An exception is logged, the progress
            // dialog dismissed in the catch and the error shown as for a failed request (no dialog
            // once the fragment is detached).
            this.fragment.progressDialog.dismiss();
        } catch (Exception e) {
            Logger.logError("" + e.getMessage());
            this.fragment.progressDialog.dismiss();
            CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "Subdomain Listing",
                    null, null);
            if (response.getRequestId() == 1) {
                this.fragment.selectAllBox.setVisibility(View.INVISIBLE);
                this.fragment.viewFlipper.setDisplayedChild(2);
            }
        }
    }
}
