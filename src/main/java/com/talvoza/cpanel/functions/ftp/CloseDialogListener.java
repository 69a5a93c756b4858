/*
 * Handles the Close button of the creation success dialog by popping the top back stack entry,
 * which ShowAddFtpListener pushes when it opens the create form.
 */
package com.talvoza.cpanel.functions.ftp;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {


    final AddSuccessHandler owner;

    CloseDialogListener(AddSuccessHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.getFragmentManager().popBackStack();
    }
}
