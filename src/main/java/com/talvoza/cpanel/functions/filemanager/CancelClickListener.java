/*
 * Dialog button listener whose click does nothing. It keeps the listing fragment but never uses
 * it.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final FileManagerListingFragment owner;

    CancelClickListener(final FileManagerListingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
