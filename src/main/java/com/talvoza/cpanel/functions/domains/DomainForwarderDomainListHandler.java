/*
 * Rebuilds the domain spinner on the main thread each time a list task sends its message, so the
 * spinner grows as replies arrive. The progress dialog is dismissed only once all three tasks
 * report FINISHED. If any of them failed, one error dialog then shows the joined failure text.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceResponse;

class DomainForwarderDomainListHandler extends Handler {
    final AddDomainForwarderFragment fragment;

    DomainForwarderDomainListHandler(AddDomainForwarderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // AsyncTask sets FINISHED only after onPostExecute returns. This message is queued from
        // inside onPostExecute, so its sender already counts as finished when the message is
        // handled.
        if (fragment.addonDomainsTask.getStatus() == AsyncTask.Status.FINISHED &&
                fragment.parkedDomainsTask.getStatus() == AsyncTask.Status.FINISHED && fragment.subDomainsTask.getStatus() == AsyncTask.Status.FINISHED) {
            fragment.progressDialog.dismiss();
        }
        // This check runs on every message but holds only once all three tasks are done, so the
        // joined error text appears once, after the last reply.
        if (fragment.addonDomainsTask.getStatus() == AsyncTask.Status.FINISHED &&
                fragment.parkedDomainsTask.getStatus() == AsyncTask.Status.FINISHED &&
        fragment.subDomainsTask.getStatus() == AsyncTask.Status.FINISHED && fragment.hasError) {
            fragment.progressDialog.dismiss();
            ServiceResponse resp = new ServiceResponse();
            resp.setContent(fragment.resultMessage);
            resp.setStatusCode(3000);
            CommonUtils.showErrorDialog(fragment.getActivity(), resp, fragment.screenTitle + " Domain Listing", null, null);
        }
        String[] domainNames = new String[fragment.domains.size()];
        for (int i = 0; i < domainNames.length; i++) {
            domainNames[i] = (String) fragment.domains.get(i);
        }
        // The adapter wraps the domains vector itself, not the domainNames copy above.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.context, android.R.layout.simple_spinner_item, fragment.domains);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fragment.domainSpinner.setAdapter(adapter);
    }
}
