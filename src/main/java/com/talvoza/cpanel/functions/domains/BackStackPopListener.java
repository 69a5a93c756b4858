package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

/**
 * Handles the Close button of the success dialog by calling c() on the form's fragment manager.
 */
class BackStackPopListener
    implements android.content.DialogInterface.OnClickListener {

    final SubdomainResultHandler handler;

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        handler.fragment.getFragmentManager().popBackStack();
    }

    BackStackPopListener(SubdomainResultHandler handler) {
        this.handler = handler;
    }
}
