/*
 * Forwards a click on the generate-password control to the create fragment's generatePassword,
 * passing the clicked view along.
 */
package com.talvoza.cpanel.functions.ftp;

import android.view.View;

class FormGeneratePasswordClickListener implements View.OnClickListener {


    final FtpAccountCreateFragment owner;

    FormGeneratePasswordClickListener(FtpAccountCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.generatePassword(v);
    }

}
