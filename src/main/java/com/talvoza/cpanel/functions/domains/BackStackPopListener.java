package com.talvoza.cpanel.functions.domains;

import android.content.DialogInterface;

/**
 * Handles the Close button of the success dialog by popping the form off the back stack.
 */
class BackStackPopListener
    implements android.content.DialogInterface.OnClickListener {

    final SubdomainResultHandler handler;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.fragment.getFragmentManager().popBackStack();
    }

    BackStackPopListener(SubdomainResultHandler handler) {
        this.handler = handler;
    }
}
