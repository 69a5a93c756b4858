/*
 * Handles the Add More button of the success dialog by clearing the form through the handler's
 * fragment, so another subdomain can be entered.
 */
package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

class AddMoreListener
    implements android.content.DialogInterface.OnClickListener {

    final SubdomainResultHandler handler;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.fragment.resetForm();
    }

    AddMoreListener(SubdomainResultHandler handler) {
        this.handler = handler;
    }
}
