/*
 * Handles the Add More button of the filter-created dialog by clearing the create form through the
 * handler's fragment, so another filter can be entered on the same screen.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

class FilterAddMoreDialogListener implements DialogInterface.OnClickListener {
    final FilterCreateResultHandler owner;

    FilterAddMoreDialogListener(FilterCreateResultHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.resetForm();
    }
}
