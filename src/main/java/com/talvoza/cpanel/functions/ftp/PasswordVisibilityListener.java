/*
 * Shows or masks the create form's password as the checkbox changes: checked clears the
 * transformation so the characters show, unchecked masks them again.
 */
package com.talvoza.cpanel.functions.ftp;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final FtpAccountCreateFragment owner;

    PasswordVisibilityListener(FtpAccountCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            // hide password
            owner.passwordField.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            // show password
            owner.passwordField.setTransformationMethod(null);
        }
        // Puts the cursor after the last character once the transformation has changed.
        owner.passwordField.setSelection(owner.passwordField.getText().length());

    }

}
