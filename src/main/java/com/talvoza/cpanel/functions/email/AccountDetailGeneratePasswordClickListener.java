/*
 * Forwards a click on the generate button to the detail fragment's generatePassword, passing the
 * clicked view along.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class AccountDetailGeneratePasswordClickListener implements View.OnClickListener {
    final EmailAccountDetailFragment fragment;

    AccountDetailGeneratePasswordClickListener(EmailAccountDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.generatePassword(v);
    }
}
