/*
 * Handles the end of an addon-domain creation for AddOnDomainCreateFragment. It dismisses the
 * progress dialog on every message. On message 0 it shows a summary dialog built from the form
 * fields, whose Close and Add More buttons go to the two dialog listeners.
 */
package com.talvoza.cpanel.functions.domains;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.talvoza.cpanel.R;

class SuccessHandler extends Handler {

    final AddOnDomainCreateFragment fragment;

    SuccessHandler(AddOnDomainCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        this.fragment.progressDialog.dismiss();
        switch (msg.what) {
            case 0:
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.fragment.context);
                alertBuilder.setTitle(R.string.addon_domain_created_successfully);
                StringBuilder messageBuilder = new StringBuilder();
                // The summary reads the inputs when the dialog is built, so it shows their values
                // from before clearForm runs.
                messageBuilder.append("Domain: ").append("" + this.fragment.domainInput.getText()).append("\n");
                messageBuilder.append("Directory: ").append("" + this.fragment.dirInput.getText()).append("\n");
                messageBuilder.append("Sub/FTP: ").append("" + this.fragment.ftpUserInput.getText()).append("\n");
                alertBuilder.setMessage(messageBuilder.toString());
                alertBuilder.setNegativeButton("Close", new AddonCloseDialogListener(this));
                alertBuilder.setPositiveButton("Add More!!", new AddonAddMoreDialogListener(this));
                alertBuilder.create().show();
                // refreshOnDetach is set only on this success path.
                this.fragment.refreshOnDetach = true;
                return;
            default:
                return;
        }
    }
}
