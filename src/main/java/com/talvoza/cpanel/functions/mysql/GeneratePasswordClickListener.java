/*
 * Forwards a click on the generate-password button to the fragment, which fills the password field
 * with a generated value.
 */
package com.talvoza.cpanel.functions.mysql;

import android.view.View;

class GeneratePasswordClickListener implements View.OnClickListener{

    final CreateMySqlUserFragment fragment;
    GeneratePasswordClickListener(CreateMySqlUserFragment fragment){
        this.fragment = fragment;
    }
    public void onClick(View view) {
        fragment.generatePassword(view);
    }
}
