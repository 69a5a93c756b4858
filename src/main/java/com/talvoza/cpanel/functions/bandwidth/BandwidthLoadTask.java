package com.talvoza.cpanel.functions.bandwidth;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.bandwidth.model.MonthlyUsageParser;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

/**
 * Sends the bandwidth request off the main thread and, back on it, updates
 * DomainBandwidthListingFragment.
 */
class BandwidthLoadTask extends AsyncTask {
    final DomainBandwidthListingFragment owner;

    BandwidthLoadTask(DomainBandwidthListingFragment bandwidthlistingfragment2) {
        super();
        owner = bandwidthlistingfragment2;
    }

    protected Object doInBackground(Object aobj[]) {
        return doRequest((ServiceRequest[]) aobj);
    }

    protected void onPostExecute(Object obj) {
        handleResult((ServiceResponse) obj);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Uses only aservicerequest[0]; an empty array throws on the worker thread.
     */
    protected ServiceResponse doRequest(ServiceRequest aservicerequest[]) {
        ServiceResponse serviceresponse;
        ServiceRequest servicerequest;
        servicerequest = aservicerequest[0];
        serviceresponse = ServiceClient.sendHttps(owner.context, servicerequest);
        return serviceresponse;
    }

    /**
     * Runs on the main thread; only request id 1, set by loadBandwidth, changes the view.
     */
    protected void handleResult(ServiceResponse serviceresponse) {
        super.onPostExecute(serviceresponse);
        try {
            if (serviceresponse.isSuccess()) {
                JSONObject jsonobject = new JSONObject(serviceresponse.getContent());
                switch (serviceresponse.getRequestId()) {
                    case 1:
                        // The call counts as successful only when cpanelresult.event.result reads
                        // as the text "1".
                        if (jsonobject.has("cpanelresult") && jsonobject.getJSONObject("cpanelresult").has("event")
                                && jsonobject.getJSONObject("cpanelresult").getJSONObject("event").getString("result")
                                .equals("1")) {
                            owner.bandwidthData = new MonthlyUsageParser(owner.context);
                            owner.bandwidthData.parse(serviceresponse.getContent());
                            // Hands off to refreshHandler, which builds the adapter and picks the
                            // content or empty child.
                            owner.refreshHandler.sendEmptyMessage(0);
                        } else {
                            // errorMessage holds only this failure's text.
                            owner.errorMessage = jsonobject.getJSONObject("cpanelresult").optString("error");
                            serviceresponse.setContent(owner.errorMessage);
                            // The error dialog receives code 3000 and the message as content.
                            serviceresponse.setStatusCode(3000);
                            CommonUtils.showErrorDialog(owner.getActivity(), serviceresponse, "Bandwidth Listing", null, null);
                            owner.flipper.setDisplayedChild(owner.stateError);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                CommonUtils.showErrorDialog(owner.getActivity(), serviceresponse, "Bandwidth Listing", null, null);
                owner.flipper.setDisplayedChild(owner.stateError);
            }
        } catch (Exception exception) {
            Logger.logError("" + exception.getMessage());
            owner.flipper.setDisplayedChild(owner.stateError);
        }
    }
}
