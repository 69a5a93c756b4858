/*
 * Handles the generate button by calling the fragment's generatePassword, which overwrites the
 * password field with a new password.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class GeneratePasswordClickListener implements View.OnClickListener {
    final CreateEmailAccountFragment fragment;

    GeneratePasswordClickListener(CreateEmailAccountFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        fragment.generatePassword(view);
    }
}
