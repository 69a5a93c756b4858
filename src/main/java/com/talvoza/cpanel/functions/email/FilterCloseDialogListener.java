/*
 * Handles the Close button of the filter-created dialog by popping the create fragment. Its
 * onDetach then refreshes the home screen's filters, because filterCreated is already set.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

class FilterCloseDialogListener implements DialogInterface.OnClickListener {
    final FilterCreateResultHandler owner;

    FilterCloseDialogListener(FilterCreateResultHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.getFragmentManager().popBackStack();
    }
}
