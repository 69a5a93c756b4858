/*
 * Rebuilds the create-account fragment's domain spinner from the owner's accumulated domains list
 * on every message, whatever its what value. It reads the status of four domain tasks held by the
 * owner; only when all four have finished does it dismiss the progress dialog and, if
 * loadingDomains is set, show dialogTitle as an error.
 */
package com.talvoza.cpanel.functions.email;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceResponse;

class SpinnerHandler extends Handler {
    final CreateEmailAccountFragment owner;

    SpinnerHandler(CreateEmailAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive while any task is still running leave the dialog showing, but the
        // spinner below still refreshes with the partial list.
        if (owner.addonDomainTask.getStatus() == AsyncTask.Status.FINISHED
                && owner.parkedDomainTask.getStatus() == AsyncTask.Status.FINISHED
                && owner.subDomainTask.getStatus() == AsyncTask.Status.FINISHED &&
                owner.mainDomainTask.getStatus() == AsyncTask.Status.FINISHED) {
            owner.progressDialog.dismiss();
        }
        // dialogTitle may hold error text appended by several failed tasks, shown together in one
        // dialog.
        if (owner.addonDomainTask.getStatus() == AsyncTask.Status.FINISHED
                && owner.parkedDomainTask.getStatus() == AsyncTask.Status.FINISHED
                && owner.subDomainTask.getStatus() == AsyncTask.Status.FINISHED &&
                owner.mainDomainTask.getStatus() == AsyncTask.Status.FINISHED && owner.loadingDomains) {
            owner.progressDialog.dismiss();
            ServiceResponse response = new ServiceResponse();
            response.setContent(owner.dialogTitle);
            response.setStatusCode(3000);
            CommonUtils.showErrorDialog(owner.getActivity(), response, "Add Email Account Domain Listing", null, null);
        }
        String[] domains = new String[owner.domains.size()];
        for (int i = 0; i < domains.length; i++) {
            domains[i] = owner.domains.get(i);

        }
        // The adapter is built on owner.domains itself, so it shows whatever that list holds.
        ArrayAdapter<String> emailAccountsAdapter = new ArrayAdapter<String>(owner.context, android.R.layout.simple_spinner_item, owner.domains);

        // Drop down layout style - list view with radio button
        emailAccountsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        owner.domainSpinner.setAdapter(emailAccountsAdapter);
    }
}
