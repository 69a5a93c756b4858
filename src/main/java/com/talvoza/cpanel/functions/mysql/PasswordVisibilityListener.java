/*
 * Switches the password field between masked and plain text as the show-password box is checked
 * and unchecked.
 */
package com.talvoza.cpanel.functions.mysql;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener{

    final CreateMySqlUserFragment fragment;
    PasswordVisibilityListener(CreateMySqlUserFragment fragment){
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            fragment.passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        }else
            fragment.passwordInput.setTransformationMethod(null);

        // Places the caret after the last character, so it stays at the end of the text after the
        // display changes.
        fragment.passwordInput.setSelection(fragment.passwordInput.getText().length());
    }
}
