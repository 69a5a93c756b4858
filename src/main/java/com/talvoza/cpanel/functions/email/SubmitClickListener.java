package com.talvoza.cpanel.functions.email;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.talvoza.cpanel.R;

import java.util.regex.Pattern;

// This is handler for the submit button clickes on the screen and decides what is the best
// way to handle the response from the entered information
class SubmitClickListener implements View.OnClickListener {
    // Reference to the main fragment
    final DefaultEmailCreateFragment fragment;

    // Constructor ot the main fragment
    SubmitClickListener(DefaultEmailCreateFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Validates only the field for the selected option, then saves. Any other position saves
     * without a check.
     */
    @Override
    public void onClick(View v) {
        switch (fragment.optionSpinner.getSelectedItemPosition()) {
            // The empty check trims the email, but the format check uses the raw text. Leading or
            // trailing spaces therefore fail the format check.
            case 0: {
                // Check for empty email and show error
                if (TextUtils.isEmpty(fragment.forwarderEmailEdit.getText().toString().trim())) {
                    fragment.forwarderEmailEdit.setError(fragment.getActivity().getString(R.string.email_cannot_be_empty));
                    fragment.focusView(fragment.forwarderEmailEdit);
                    return;
                }
                // Else check for valid email and show error
                else if (!Patterns.EMAIL_ADDRESS.matcher(fragment.forwarderEmailEdit.getText().toString()).matches()) {
                    fragment.forwarderEmailEdit.setError(fragment.getActivity().getString(R.string.invalid_email_address));
                    fragment.focusView(fragment.forwarderEmailEdit);
                    return;
                }
            }
            break;
            // A valid path needs at least one character, a slash, then a last part with no slash.
            // "a/b" and "/home/u/run.sh" pass. "run.sh", "/x" and "/home/u/" fail.
            case 1: {
                // Check for empty input of pipline path and show error
                if (TextUtils.isEmpty(fragment.pipePathEdit.getText().toString().trim())) {
                    fragment.pipePathEdit.setError(fragment.getActivity().getString(R.string.please_provide_path));
                    fragment.focusView(fragment.pipePathEdit);
                    return;
                } else if (!Pattern.matches("^(.+)/([^/]+)$", fragment.pipePathEdit.getText())) {
                    fragment.pipePathEdit.setError(fragment.getActivity().getString(R.string.please_provide_valid_path));
                    fragment.focusView(fragment.pipePathEdit);
                    return;
                }
            }
            break;
            // The failure message is only checked for being empty.
            case 2: {
                // Check for empty failure message and show error
                if (TextUtils.isEmpty(fragment.failureMsgEdit.getText().toString().trim())) {
                    fragment.failureMsgEdit.setError(fragment.getActivity().getString(R.string.please_provide_failure_message));
                    fragment.focusView(fragment.failureMsgEdit);
                    return;
                }
            }
            break;
            default:
                break;
        }

        // If no errors, then save the configuration
        fragment.save();
    }
}
