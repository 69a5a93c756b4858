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
 * Runs one request off the main thread for MonthlyBandwidthListingFragment and applies the reply to that
 * fragment when it completes.
 */
class ListingRequestTask extends AsyncTask {
    final MonthlyBandwidthListingFragment owner;

    ListingRequestTask(MonthlyBandwidthListingFragment bandwidthlistingfragment) {
        super();
        owner = bandwidthlistingfragment;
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
     * Only the first request is sent; an empty array throws here, on the worker thread.
     */
    protected ServiceResponse doRequest(ServiceRequest aservicerequest[]) {
        ServiceResponse serviceresponse;
        ServiceRequest servicerequest;
        servicerequest = aservicerequest[0];
        serviceresponse = ServiceClient.sendHttps(owner.context, servicerequest);
        return serviceresponse;
    }

    /**
     * Only request id 1 is acted on; a reply with any other id leaves the view unchanged.
     */
    protected void handleResult(ServiceResponse serviceresponse) {
        super.onPostExecute(serviceresponse);
        try {
            if (serviceresponse.isSuccess()) {
                JSONObject jsonobject = new JSONObject(serviceresponse.getContent());
                switch (serviceresponse.getRequestId()) {
                    case 1:
                        // Success needs cpanelresult.event.result to read as the text "1";
                        // anything else takes the error path.
                        if (jsonobject.has("cpanelresult") && jsonobject.getJSONObject("cpanelresult").has("event")
                                && jsonobject.getJSONObject("cpanelresult").getJSONObject("event").getString("result")
                                .equals("1")) {
                            owner.bandwidthData = new MonthlyUsageParser(owner.context);
                            owner.bandwidthData.parse(serviceresponse.getContent());
                            owner.handler.sendEmptyMessage(0);
                        } else {
                            // summary holds only this failure's text.
                            owner.summary = jsonobject.getJSONObject("cpanelresult").optString("error");
                            serviceresponse.setContent(owner.summary);
                            // The error dialog receives code 3000 and the replaced content.
                            serviceresponse.setStatusCode(3000);
                            CommonUtils.showErrorDialog(owner.getActivity(), serviceresponse, "Bandwidth Listing", null, null);
                            owner.flipper.setDisplayedChild(owner.viewError);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                CommonUtils.showErrorDialog(owner.getActivity(), serviceresponse, "Bandwidth Listing", null, null);
                owner.flipper.setDisplayedChild(owner.viewError);
            }
        } catch (Exception exception) {
            Logger.logError("" + exception.getMessage());
            owner.flipper.setDisplayedChild(owner.viewError);
        }
    }
}
