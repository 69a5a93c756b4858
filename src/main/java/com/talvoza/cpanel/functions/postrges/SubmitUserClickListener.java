/*
 * Checks the user form in order and stops at the first failure, putting an error on that field and
 * focusing it. createUser runs only when every check passes.
 */
package com.talvoza.cpanel.functions.postrges;

import android.text.TextUtils;
import android.view.View;

import java.util.regex.Pattern;

class SubmitUserClickListener implements View.OnClickListener {

    final AddPostgresUserFragment fragment;

    SubmitUserClickListener(AddPostgresUserFragment ref) {
        fragment = ref;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils
                .isEmpty(fragment.usernameField.getText().toString().trim())) {
            fragment.usernameField
                    .setError("Username cannot be empty.");
            fragment.focusView(fragment.usernameField);

        } else if (!Pattern.matches("^[a-zA-Z0-9_-]{3,64}$",
                fragment.usernameField.getText())) {
            // The pattern tests the untrimmed text, so a name with spaces around it passes the
            // empty check but fails here. "ab" fails for being under 3 characters.
            fragment.usernameField.setError("Please enter valid Username");
            fragment.focusView(fragment.usernameField);


        } else if (TextUtils.isEmpty(fragment.passwordField.getText()
                .toString().trim())) {
            // The password only needs to be non-blank. No pattern is applied to it.
            fragment.passwordField.setError("Password cannot be empty.");
            fragment.focusView(fragment.passwordField);
        } else {
            fragment.createUser();
        }
    }
}
