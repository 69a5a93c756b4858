/*
 * Handler that reads domainList, dialogText and domainsLoaded from the fragment and turns them
 * into spinner entries. Each message dismisses the progress dialog once all four domain tasks
 * report FINISHED. When domainsLoaded is also true, it shows dialogText in an error dialog. It
 * always rebuilds the spinner adapter, so entries present before the last task ends are shown as
 * well.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceResponse;

class DomainListHandler extends Handler {
    final AutoResponderCreateFragment fragment;

    DomainListHandler(AutoResponderCreateFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        if(this.fragment.addonDomainTask.getStatus() == AsyncTask.Status.FINISHED && this.fragment.parkedDomainTask.getStatus() == AsyncTask.Status.FINISHED && this.fragment.subDomainTask.getStatus() == AsyncTask.Status.FINISHED && this.fragment.mainDomainTask.getStatus() == AsyncTask.Status.FINISHED) {
            this.fragment.progressDialog.dismiss();
        }

        if(this.fragment.addonDomainTask.getStatus() == AsyncTask.Status.FINISHED && this.fragment.parkedDomainTask.getStatus() == AsyncTask.Status.FINISHED && this.fragment.subDomainTask.getStatus() == AsyncTask.Status.FINISHED && this.fragment.mainDomainTask.getStatus() == AsyncTask.Status.FINISHED && this.fragment.domainsLoaded) {
            this.fragment.progressDialog.dismiss();
            ServiceResponse response = new ServiceResponse();
            // dialogText becomes the content of a new response with status 3000, which is handed
            // to showErrorDialog.
            response.setContent(this.fragment.dialogText);
            response.setStatusCode(3000);
            CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "Add Email Auto Responder Domain Listing", null, null);
        }

        String[] domains = new String[this.fragment.domainList.size()];

        for(int i = 0; i < domains.length; ++i) {
            domains[i] = (String)this.fragment.domainList.get(i);
        }

        // The adapter wraps domainList itself, not a copy, and a new adapter is set on every
        // message.
        ArrayAdapter adapter = new ArrayAdapter(this.fragment.context, android.R.layout.simple_spinner_item, this.fragment.domainList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.fragment.domainSpinner.setAdapter(adapter);
    }
}
