/*
 * Shows the password field in plain text while the box is checked and masks it while unchecked.
 */
package com.talvoza.cpanel.functions.email;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final CreateEmailAccountFragment fragment;

    PasswordVisibilityListener(CreateEmailAccountFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!b) {
            // hide password
            fragment.passwordField
                    .setTransformationMethod(new PasswordTransformationMethod());
        } else {
            fragment.passwordField.setTransformationMethod(null);
        }
        // Moving the cursor to the end after the switch lets typing continue where the text ends.
        fragment.passwordField.setSelection(fragment.passwordField.getText().length());
    }

}
