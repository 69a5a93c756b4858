/*
 * Checks the create-account form when submit is pressed, and starts account creation only if every
 * check passes. The checks run in a fixed order: email, quota, password, then password length. The
 * first failing field gets an error message and focus, and later fields are not checked on that
 * click.
 */
package com.talvoza.cpanel.functions.email;

import android.text.TextUtils;
import android.view.View;

import com.talvoza.cpanel.R;

class CreateAccountSubmitClickListener implements View.OnClickListener {
    final CreateEmailAccountFragment fragment;

    CreateAccountSubmitClickListener(CreateEmailAccountFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        if (TextUtils
                .isEmpty(fragment.emailField.getText().toString().trim())) {
            fragment.emailField.setError(fragment.getActivity().getString(R.string.email_cannot_be_empty));
            fragment.focusView(fragment.emailField);
        } else if (!TextUtils.isDigitsOnly(fragment.quotaField.getText())
                || TextUtils.isEmpty(fragment.quotaField.getText())) {
            // Reached when the quota holds any non-digit character, such as "10.5" or "-1", or is
            // empty. TextUtils.isDigitsOnly returns true for an empty text, so the separate empty
            // test is needed.
            fragment.quotaField.setError(fragment.getActivity().getString(R.string.quota_cannot_be_empty));
            fragment.focusView(fragment.quotaField);
        } else if (TextUtils
                .isEmpty(fragment.passwordField.getText().toString().trim())) {
            fragment.passwordField.setError(fragment.getActivity().getString(R.string.password_cannot_be_empty));
            fragment.focusView(fragment.passwordField);
        } else if (fragment.passwordField.getText().toString().length() < 8) {
            fragment.passwordField
                    .setError(fragment.getActivity().getString(R.string.password_length_should_be_minimum_8));
            fragment.focusView(fragment.passwordField);
        } else {
            // Proceed with form submission here...
            fragment.createAccount();
        }

    }
}
