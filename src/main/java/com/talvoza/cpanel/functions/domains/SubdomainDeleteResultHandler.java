package com.talvoza.cpanel.functions.domains;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handles result of delete subdomain request, disposes of progress dialog, displays message, returns to preceding fragment.
 */
class SubdomainDeleteResultHandler extends Handler {

    final SubDomainDetailFragment fragment;


    SubdomainDeleteResultHandler(SubDomainDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        // Dismissed for every message code; only code 0 does more.
        fragment.progressDialog.dismiss();

        switch (msg.what) {

            case 0:

                // Shows resultMessage, which SubDomainApiTask sets just before it posts code 0.
                Toast.makeText(fragment.context, fragment.resultMessage, Toast.LENGTH_LONG).show();

                // Set before leaving, so onDetach asks the host to reload the subdomain list.
                fragment.refreshNeeded = true;

                // Return to subdomains list-view
                fragment.getFragmentManager().popBackStack();

                break;
        }

    }
}
