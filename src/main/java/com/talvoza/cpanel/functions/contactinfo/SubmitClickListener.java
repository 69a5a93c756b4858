/*
 * Validates the form before saving: the primary email must be non-empty and match
 * Patterns.EMAIL_ADDRESS, and the secondary must be empty or match it. The first failing field
 * gets an error and focus, and only a form passing every check reaches submitContactInfo.
 */
package com.talvoza.cpanel.functions.contactinfo;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.talvoza.cpanel.R;

class SubmitClickListener implements View.OnClickListener {
    final ContactInfoFragment fragment;

    SubmitClickListener(ContactInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (TextUtils.isEmpty(fragment.primaryEmail.getText().toString()
                .trim())) {
            fragment.primaryEmail.setError(fragment.getActivity()
                    .getString(R.string.email_cannot_be_empty));
            fragment.focusView(fragment.primaryEmail);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(
                fragment.primaryEmail.getText().toString()).matches()) {
            fragment.primaryEmail
                    .setError("Invalid Email Address");
            fragment.focusView(fragment.primaryEmail);
        } else if (!(TextUtils.isEmpty(fragment.secondaryEmail.getText()
                .toString().trim()) || Patterns.EMAIL_ADDRESS
                .matcher(
                        fragment.secondaryEmail.getText().toString())
                .matches())) {
            fragment.secondaryEmail
                    .setError("Invalid Email Address");
            fragment.focusView(fragment.secondaryEmail);
        } else {
            fragment.submitContactInfo();
        }
    }
}
