/*
 * Handles the "Add More!!" button of the success dialog by calling clearForm on the create
 * fragment, reached through the success handler; the fragment stays open for another entry.
 */
package com.talvoza.cpanel.functions.ftp;

import android.content.DialogInterface;

class AddMoreListener implements DialogInterface.OnClickListener {


    final AddSuccessHandler owner;

    AddMoreListener(AddSuccessHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.clearForm();
    }
}
