/*
 * Rebuilds the root-domain spinner of AddSubdomainFragment each time a listing task posts to
 * refreshHandler, using the shared domainList Vector as the adapter's data. The progress dialog is
 * dismissed, and a collected error is shown, only when all three listing tasks report FINISHED.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceResponse;

class DomainSpinnerHandler extends Handler {

    final AddSubdomainFragment fragment;

    @Override
    public void handleMessage(Message msg) {
        if(fragment.addonTask.getStatus() == AsyncTask.Status.FINISHED && fragment.parkedTask.getStatus() == AsyncTask.Status.FINISHED && fragment.subTask.getStatus() == AsyncTask.Status.FINISHED)
            fragment.progressDialog.dismiss();
        // Errors from the three listings are reported in one dialog, with resultMessage holding
        // their texts joined together.
        if(fragment.addonTask.getStatus() == AsyncTask.Status.FINISHED && fragment.parkedTask.getStatus() == AsyncTask.Status.FINISHED && fragment.subTask.getStatus() == AsyncTask.Status.FINISHED && fragment.hasError)
        {
            fragment.progressDialog.dismiss();
            ServiceResponse response = new ServiceResponse();
            response.setContent(fragment.resultMessage);
            response.setStatusCode(3000);
            CommonUtils.showErrorDialog(fragment.getActivity(), response, "Add Subdomain Domain Listing", null, null);
        }
        String asubdomain[] = new String[fragment.domainList.size()];
        for(int i = 0; i < asubdomain.length; i++)
            asubdomain[i] = (String)fragment.domainList.get(i);

        // The adapter wraps domainList itself, so the spinner lists every domain added so far.
        ArrayAdapter arrayadapter = new ArrayAdapter(fragment.context, 17367048, fragment.domainList);
        arrayadapter.setDropDownViewResource(17367049);
        fragment.spnDomain.setAdapter(arrayadapter);
    }

    DomainSpinnerHandler(AddSubdomainFragment fragment) {
        this.fragment = fragment;
    }
}
