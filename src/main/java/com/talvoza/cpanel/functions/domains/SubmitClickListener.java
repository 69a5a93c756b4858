/*
 * Validates the forwarder form when the submit button is pressed and calls submitForwarder only if
 * every check passes. The address to forward must not be blank; then the field for the chosen
 * option is checked. Each failure sets an error on that field, focuses it and stops.
 */
package com.talvoza.cpanel.functions.domains;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.talvoza.cpanel.R;

import java.util.regex.Pattern;

class SubmitClickListener implements View.OnClickListener {
    private final ForwarderCreateFragment form;

    SubmitClickListener(ForwarderCreateFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(form.fromEmailInput.getText().toString().trim())) {
            form.fromEmailInput.setError(form.getActivity().getString(R.string.address_to_forward_cannt_be_empty));
            form.focusView(form.fromEmailInput);
        } else {
            switch (form.optionsSpinner.getSelectedItemPosition()) {
                case 0:
                    // Option 0 needs a non-blank target that matches Android's email pattern. The
                    // pattern is applied to the untrimmed text, so leading or trailing spaces make
                    // it fail.
                    if (TextUtils.isEmpty(form.toEmailInput.getText().toString().trim())) {
                        form.toEmailInput.setError(form.getActivity().getString(R.string.email_cannot_be_empty));
                        form.focusView(form.toEmailInput);
                        return;
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(form.toEmailInput.getText().toString()).matches()) {
                        form.toEmailInput.setError(form.getActivity().getString(R.string.invalid_email_address));
                        form.focusView(form.toEmailInput);
                        return;
                    }
                    break;

                case 1:
                    if (TextUtils.isEmpty(form.pipePathInput.getText().toString().trim())) {
                        form.pipePathInput.setError(form.getActivity().getString(R.string.please_provide_path));
                        form.focusView(form.pipePathInput);
                        return;
                    } else if (!Pattern.matches("^(.+)/([^/]+)$", form.pipePathInput.getText())) {
                        form.pipePathInput.setError(form.getActivity().getString(R.string.please_provide_valid_path));
                        form.focusView(form.pipePathInput);
                        return;
                    }
                    break;

                case 2:
                    // Option 2 only needs non-blank text; other option positions skip straight to
                    // submitting.
                    if (TextUtils.isEmpty(form.failureMsgInput.getText().toString().trim())) {
                        form.failureMsgInput.setError(form.getActivity().getString(R.string.please_provide_failure_message));
                        form.focusView(form.failureMsgInput);
                        return;
                    }
                    break;
            }

            form.submitForwarder();
        }
    }
}
