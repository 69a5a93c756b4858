/*
 * Forwards clicks to the create fragment's generatePassword, passing the clicked view along.
 */
package com.talvoza.cpanel.functions.domains;

import android.view.View;

class GeneratePasswordClickListener implements View.OnClickListener {

    final AddOnDomainCreateFragment fragment;

    GeneratePasswordClickListener(AddOnDomainCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.generatePassword(v);
    }
}
