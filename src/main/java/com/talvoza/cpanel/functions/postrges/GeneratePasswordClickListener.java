/*
 * Passes a tap on the generate button to generatePassword, which fills the password field with a
 * new value.
 */
package com.talvoza.cpanel.functions.postrges;

import android.view.View;

class GeneratePasswordClickListener implements View.OnClickListener {
    final AddPostgresUserFragment fragment;

    GeneratePasswordClickListener(AddPostgresUserFragment ref) {
        fragment = ref;
    }

    @Override
    public void onClick(View v) {
        fragment.generatePassword(v);
    }
}
