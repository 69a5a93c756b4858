/*
 * Checks the new password before calling updatePassword: empty text does nothing, fewer than 8
 * characters shows a long toast, and 8 or more starts the request.
 */
package com.talvoza.cpanel.functions.email;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talvoza.cpanel.R;

class PasswordClickListener implements View.OnClickListener {
    final EmailAccountDetailFragment fragment;

    PasswordClickListener(EmailAccountDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // An empty field gives no feedback at all.
        if (!TextUtils.isEmpty(fragment.passwordInput.getText())) {
            if (fragment.passwordInput.getText().toString().length() >= 8) {
                fragment.updatePassword();
            } else {
                Toast.makeText(fragment.context, R.string.password_length_should_be_minimum_8, Toast.LENGTH_LONG).show();
            }

        }
    }
}
