/*
 * Runs on the UI thread each time a domain listing task posts, and rebuilds the domain spinner
 * from the fragment's shared domains vector. Only when all three listing tasks report FINISHED
 * does it close the progress dialog. If any listing set hasError, it then shows a single dialog
 * with the text gathered in dialogTitle.
 */
package com.talvoza.cpanel.functions.domains;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceResponse;

class DomainsLoadedHandler extends Handler {
    final ForwarderCreateFragment form;

    DomainsLoadedHandler(ForwarderCreateFragment form) {
        this.form = form;
    }

    @Override
    public void handleMessage(Message msg) {
        if (form.addonTask.getStatus() == AsyncTask.Status.FINISHED
                && form.parkedTask.getStatus() == AsyncTask.Status.FINISHED
                && form.subTask.getStatus() == AsyncTask.Status.FINISHED) {
            form.progressDialog.dismiss();
        }

        if (form.addonTask.getStatus() == AsyncTask.Status.FINISHED
                && form.parkedTask.getStatus() == AsyncTask.Status.FINISHED
                && form.subTask.getStatus() == AsyncTask.Status.FINISHED
                && form.hasError) {

            form.progressDialog.dismiss();

            ServiceResponse error = new ServiceResponse();
            error.setContent(form.dialogTitle);
            error.setStatusCode(3000);
            CommonUtils.showErrorDialog(form.getActivity(), error, "Add Email Forwarder Domain Listing", null, null);
        }

        String[] arr = new String[form.domains.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = (String) form.domains.get(i);
        }

        // The adapter wraps the vector itself, so each rebuild shows every domain gathered so far,
        // starting with the main domain.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(form.context, android.R.layout.simple_spinner_item, form.domains);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        form.domainSpinner.setAdapter(adapter);
    }
}
