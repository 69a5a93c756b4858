/*
 * Toggles whether the password field shows its text: unchecked applies a password mask, checked
 * removes any transformation so the characters are visible.
 */
package com.talvoza.cpanel.functions.email;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class ShowPasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EmailAccountDetailFragment fragment;

    ShowPasswordCheckListener(EmailAccountDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            fragment.passwordInput.setTransformationMethod(new PasswordTransformationMethod());

        } else {
            fragment.passwordInput.setTransformationMethod(null);
        }
        // After the transformation changes, the cursor is put at the end of the text so typing
        // continues from there.
        fragment.passwordInput.setSelection(fragment.passwordInput.getText().length());
    }
}
