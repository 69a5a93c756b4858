/*
 * Runs on the confirmation dialog's Yes button and starts the detail screen's delete through the
 * fragment held by DeleteClickListener.
 */
package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

/**
 * Dispatches request to delete the associated subdomain.
 */

class SubdomainDeleteConfirmListener implements DialogInterface.OnClickListener {

    final DeleteClickListener parentListener;


    SubdomainDeleteConfirmListener(DeleteClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // deleteSubDomain sends request id 1 through SubDomainApiTask.
        parentListener.fragment.deleteSubDomain();

    }

}
