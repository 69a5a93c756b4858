/*
 * Masks or reveals the password field as the show-password box changes.
 */
package com.talvoza.cpanel.functions.postrges;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    final AddPostgresUserFragment fragment;

    PasswordToggleListener(AddPostgresUserFragment ref) {
        fragment = ref;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Show/hide the password field on checkbox click.
        if (!isChecked) {
            fragment.passwordField
                    .setTransformationMethod(new PasswordTransformationMethod());
        } else {
            // A null transformation displays the text as typed.
            fragment.passwordField.setTransformationMethod(null);
        }
        // Moves the cursor to the end, so typing continues after the last character whatever the
        // toggle did to the selection.
        fragment.passwordField.setSelection(fragment.passwordField.getText().length());
    }
}
