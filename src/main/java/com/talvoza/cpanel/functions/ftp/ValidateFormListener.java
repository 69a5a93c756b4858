/*
 * Checks the create form's fields in order and stops at the first failure, which gets an error on
 * that field and focus; createAccount is called only when every check passes.
 */
package com.talvoza.cpanel.functions.ftp;

import android.text.TextUtils;
import android.view.View;

import com.talvoza.cpanel.R;

import java.util.regex.Pattern;

class ValidateFormListener implements View.OnClickListener {


    final FtpAccountCreateFragment owner;

    ValidateFormListener(FtpAccountCreateFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(owner.usernameField.getText().toString().trim())) {
            owner.usernameField.setError(owner.getActivity().getString(R.string.username_cannot_be_empty));
            owner.focusView(owner.usernameField);
        } else if (!Pattern.matches("^[a-zA-Z0-9_-]{3,25}$", owner.usernameField.getText())) {
            owner.usernameField.setError("Please enter valid FTP Username");
            owner.focusView(owner.usernameField);
        } else if (TextUtils.isEmpty(owner.dirField.getText().toString().trim())) {
            owner.dirField.setError(owner.getActivity().getString(R.string.please_provide_path));
            owner.focusView(owner.dirField);
        } else if (!Pattern.matches("^(.+)/([^/]+)$", owner.dirField.getText())) {
            owner.dirField.setError(owner.getActivity().getString(R.string.please_provide_valid_path));
            owner.focusView(owner.dirField);
        } else if (TextUtils.isEmpty(owner.quotaField.getText().toString().trim())) {
            owner.quotaField.setError("Quota cannot be empty.");
            owner.focusView(owner.quotaField);
        } else {
            owner.createAccount();
        }
    }

}
