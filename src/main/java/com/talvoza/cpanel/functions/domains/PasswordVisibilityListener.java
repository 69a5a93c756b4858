/*
 * Shows or masks the add-on domain password field as its checkbox toggles.
 */
package com.talvoza.cpanel.functions.domains;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * On check change, toggles visibility of the password input field.
 *
 */
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final AddOnDomainCreateFragment owner;


    PasswordVisibilityListener(AddOnDomainCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // Unchecked masks the text. Checked removes the transformation, so characters show
        // plainly.
        if (!b) {
            owner.passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        } else {

            owner.passwordInput.setTransformationMethod(null);
        }
        // Moves the cursor back to the end of the text after the transformation is swapped.
        owner.passwordInput.setSelection(owner.passwordInput.getText().length());
    }
}
