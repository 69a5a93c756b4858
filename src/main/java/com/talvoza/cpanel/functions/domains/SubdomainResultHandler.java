/*
 * Shows the outcome dialog after AddSubdomainFragment adds a subdomain. Message 0 builds an alert
 * titled with resultMessage that lists the root domain, subdomain and directory as they now stand
 * on the form. Its Close button pops the fragment off the back stack, and Add More resets the
 * form.
 */
package com.talvoza.cpanel.functions.domains;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class SubdomainResultHandler extends Handler {

    final AddSubdomainFragment fragment;

    @Override
    public void handleMessage(Message msg) {
        // Every message dismisses the progress dialog, including ids that have no case.
        fragment.progressDialog.dismiss();
        switch(msg.what){
            default:
                break;

            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
                builder.setTitle(fragment.resultMessage);
                StringBuilder message = new StringBuilder();
                message.append((new StringBuilder("Root Doamin: ")).append(fragment.spnDomain.getSelectedItem()).toString()).append("\n");
                message.append((new StringBuilder("Doamin: ")).append(fragment.edSubDomain.getText()).toString()).append("\n");
                message.append((new StringBuilder("Directory: ")).append(fragment.edDirectory.getText()).toString()).append("\n");
                builder.setMessage(message.toString());
                builder.setNegativeButton("Close", new BackStackPopListener(this));
                builder.setPositiveButton("Add More!!", new AddMoreListener(this));
                builder.create().show();
                // Makes onDetach refresh the activity's subdomain list.
                fragment.needsReload = true;
                break;
        }
    }

    SubdomainResultHandler(AddSubdomainFragment fragment) {
        this.fragment = fragment;
    }
}
