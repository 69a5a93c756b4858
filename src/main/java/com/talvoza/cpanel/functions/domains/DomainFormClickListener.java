/*
 * Validates the add-on domain form field by field in a fixed order and calls submitAddDomain only
 * when every check passes. The first failing field gets an error message and focus, and later
 * fields are not checked.
 */
package com.talvoza.cpanel.functions.domains;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.talvoza.cpanel.R;

import java.util.regex.Pattern;

class DomainFormClickListener implements View.OnClickListener {

    final AddOnDomainCreateFragment fragment;

    DomainFormClickListener(AddOnDomainCreateFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View v) {

        if (TextUtils.isEmpty(fragment.domainInput.getText().toString().trim())) {
            fragment.domainInput.setError(fragment.getActivity().getString(R.string.address_to_forward_cannt_be_empty));

            fragment.focusView(fragment.domainInput);
        } else if (!Patterns.DOMAIN_NAME.matcher(fragment.domainInput.getText().toString()).matches()) {
            fragment.domainInput.setError(fragment.getActivity().getString(R.string.invalid_domain_name));
            fragment.focusView(fragment.domainInput);
        } else if (TextUtils.isEmpty(fragment.dirInput.getText().toString().trim())) {
            fragment.dirInput.setError(fragment.getActivity().getString(R.string.please_provide_path));

            fragment.focusView(fragment.dirInput);
        } else if (!Pattern.matches("^(.+)/([^/]+)$", fragment.dirInput.getText())) {
            fragment.dirInput.setError(fragment.getActivity().getString(R.string.please_provide_valid_path));
            fragment.focusView(fragment.dirInput);

        } else if (TextUtils.isEmpty(fragment.ftpUserInput.getText().toString().trim())) {
            fragment.ftpUserInput.setError("Subdomain/FTP Username cannot be empty.");
            fragment.focusView(fragment.ftpUserInput);
        } else if (!Pattern.matches("^[a-zA-Z0-9_-]{3,25}$", fragment.ftpUserInput.getText())) {
            fragment.ftpUserInput
                    .setError("Please enter valid Subdomain/FTP Username");
            fragment.focusView(fragment.ftpUserInput);

        } else if (TextUtils.isEmpty(fragment.passwordInput.getText().toString().trim())) {
            fragment.passwordInput.setError("Password cannot be empty.");
            fragment.focusView(fragment.passwordInput);
        } else {
            fragment.submitAddDomain();
        }

    }

}
