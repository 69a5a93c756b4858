/*
 * Handles the replies for the addon domain list screen, choosing by request id. Id 1 loads the
 * list, id 2 deletes an addon domain and id 3 deletes an FTP account. Each request is sent over
 * HTTPS in the background. On the main thread, the cPanel JSON reply is read and the fragment's
 * shared state is updated: addonList, pendingMessage, the progress dialog, and the visibility of
 * the flipper and select-all box. On success, the next step is handed to loadHandler,
 * addonDeleteHandler or ftpDeleteHandler with message 0. Failures show an error dialog through
 * CommonUtils, and showFailure covers transport errors and exceptions.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.domains.model.AddOnDomainList;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class DomainActionTask extends AsyncTask {
    final AddonDomainListFragment outer;

    DomainActionTask(AddonDomainListFragment domainListFragment) {
        super();
        outer = domainListFragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast needs execute to be called with a ServiceRequest[].
        return fetchResult((ServiceRequest[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((ServiceResponse) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse fetchResult(ServiceRequest[] params) {

        // Only the first request is sent; the response's request id later picks the case below.
        return ServiceClient.sendHttps(outer.context, params[0]);
    }

    protected void handleResult(ServiceResponse result) {
        super.onPostExecute(result);

        try {

            if (result.isSuccess()) {
                // Starts empty because each case parses the content itself.
                JSONObject jsonObject = new JSONObject();
                // A successful response whose id is not 1, 2 or 3 matches no case, so no dialog is
                // dismissed or shown for it.
                switch (result.getRequestId()) {
                    case 1:
                        jsonObject = new JSONObject(result.getContent());
                        // Unlike cases 2 and 3, every level is tested with has(), so a reply
                        // without cpanelresult or event goes to the error branch instead of
                        // throwing.
                        if (jsonObject.has("cpanelresult")
                                && jsonObject
                                .getJSONObject("cpanelresult")
                                .has("event")
                                && jsonObject.getJSONObject("cpanelresult")
                                .getJSONObject("event")
                                .getString("result").equals("1")) {
                            // A new list replaces the old one before loadHandler is sent message
                            // 0, so the handler works on the freshly parsed domains.
                            outer.addonList = new AddOnDomainList();
                            outer.addonList.loadDomains(result.getContent());
                            outer.loadHandler.sendEmptyMessage(0);
                        } else {
                            // The reply's top-level error text replaces pendingMessage.
                            outer.pendingMessage = jsonObject.optString("error");
                            result.setContent(outer.pendingMessage);
                            result.setStatusCode(3000);
                            CommonUtils.showErrorDialog(outer.getActivity(), result,
                                    "Addon Domain Listing", null, null);
                            // On a failed load, select-all is hidden and flipper child 2 is shown,
                            // the same as showFailure does for id 1.
                            outer.selectAllBox.setVisibility(View.INVISIBLE);
                            outer.viewFlipper.setDisplayedChild(2);
                        }
                        // Case 1 dismisses the progress dialog in both branches, after the list or
                        // the error view has been set up.
                        outer.progressDialog.dismiss();
                        break;
                    case 2:
                        jsonObject = new JSONObject(result.getContent());
                        // Without has() checks, a reply missing cpanelresult or event throws
                        // JSONException. The outer catch logs it and dismisses the progress dialog.
                        if (jsonObject.getJSONObject("cpanelresult")
                                .getJSONObject("event").getString("result")
                                .equals("1")) {

                            // An event result of "1" can still come with an error in cpanelresult;
                            // that case is reported as a failure.
                            if (jsonObject.getJSONObject("cpanelresult")
                                    .has("error")) {
                                outer.pendingMessage = jsonObject
                                        .getJSONObject("cpanelresult")
                                        .getString("error");
                                result.setContent(outer.pendingMessage);
                                result.setStatusCode(3000);
                                CommonUtils.showErrorDialog(outer.getActivity(), result,
                                        "Addon Domain Listing", null, null);
                                outer.progressDialog.dismiss();
                            } else {
                                // On success the progress dialog is not dismissed here;
                                // addonDeleteHandler continues the flow with message 0.
                                outer.pendingMessage = outer.getActivity()
                                        .getString(
                                                R.string.addon_domain_deleted_successfully);

                                // pendingMessage is set before the message is sent, so
                                // addonDeleteHandler can read the success text.
                                outer.addonDeleteHandler.sendEmptyMessage(0);
                            }
                        } else {
                            outer.progressDialog.dismiss();
                            outer.pendingMessage = jsonObject
                                    .getJSONObject("cpanelresult").optString("error");
                            result.setContent(outer.pendingMessage);
                            result.setStatusCode(3000);
                            CommonUtils.showErrorDialog(outer.getActivity(), result,
                                    "Addon Domain Listing", null, null);
                        }
                        break;
                    case 3:
                        // This inner catch logs and dismisses the progress dialog, as the outer
                        // catch does.
                        try {
                            if (result.isSuccess()) {
                                jsonObject = new JSONObject(result.getContent());
                                if (jsonObject.getJSONObject("cpanelresult")
                                        .getJSONObject("event").getString("result")
                                        .equals("1")) {

                                    if (jsonObject.getJSONObject("cpanelresult")
                                            .has("error")) {
                                        outer.progressDialog.dismiss();
                                        // Here the error text goes into both the content and the
                                        // status message, and pendingMessage is left as it was.
                                        result.setContent(jsonObject
                                                .getJSONObject("cpanelresult")
                                                .optString("error"));
                                        result.setStatusCode(3000);
                                        result.setStatusMessage(jsonObject
                                                .getJSONObject("cpanelresult")
                                                .optString("error"));
                                        CommonUtils.showErrorDialog(outer.getActivity(), result,
                                                "Addon Domain Listing", null, null);
                                    } else {
                                        // On success, dismissal and follow-up are left to
                                        // ftpDeleteHandler.
                                        outer.pendingMessage = outer.getString(R.string.ftp_account_deleted_successfully);
                                        outer.ftpDeleteHandler.sendEmptyMessage(0);
                                    }
                                } else {
                                    // When the event result is not "1", the response is shown
                                    // unchanged, with no error text copied into it.
                                    outer.progressDialog.dismiss();
                                    CommonUtils.showErrorDialog(outer.getActivity(), result,
                                            "Addon Domain Listing", null, null);
                                }
                            } else {
                                outer.progressDialog.dismiss();
                                CommonUtils.showErrorDialog(outer.getActivity(), result,
                                        "Addon Domain Listing", null, null);
                            }
                        } catch (Exception ex) {
                            Logger.logError("" + ex.getMessage());
                            outer.progressDialog.dismiss();
                        }
                        break;
                }
            } else {
                // Transport failures for any id skip parsing and go to showFailure.
                showFailure(result);
            }
        } catch (Exception ex) {
            // Anything thrown in cases 1 and 2 ends here; it is logged and shown as a failed
            // request (no dialog once the fragment is detached).
            Logger.logError("" + ex.getMessage());
            showFailure(result);
        }
    }

    /**
     * Dismisses the progress dialog and shows the error. Only the list load (id 1) also switches
     * the flipper to child 2 and hides select-all.
     */
    void showFailure(ServiceResponse result) {
        outer.progressDialog.dismiss();
        CommonUtils.showErrorDialog(outer.getActivity(), result,
                "Addon Domain Listing", null, null);
        if (result.getRequestId() == 1) {
            outer.selectAllBox.setVisibility(View.INVISIBLE);
            outer.viewFlipper.setDisplayedChild(2);
        }
    }

}
