package com.talvoza.cpanel.functions.ftp;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {


    final FtpAccountCreateFragment owner;

    SubmitClickListener(FtpAccountCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A click calls generatePassword on the owner with the clicked view.
        owner.generatePassword(v);
    }

}
