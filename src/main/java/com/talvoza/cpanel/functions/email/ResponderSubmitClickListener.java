/*
 * Validates the autoresponder form before submitAutoResponder is called. Text fields are checked
 * in a fixed order (email, from, subject, body, interval), each after trimming. The first empty
 * field gets an error and focus, and the click ends there. Date checks follow and show a toast on
 * failure; only when every check passes is the request sent.
 */
package com.talvoza.cpanel.functions.email;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talvoza.cpanel.R;

class ResponderSubmitClickListener implements View.OnClickListener {
    final AutoResponderCreateFragment fragment;

    ResponderSubmitClickListener(AutoResponderCreateFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // Whitespace-only input counts as empty because of the trim, so "   " fails here.
        if(TextUtils.isEmpty(this.fragment.emailField.getText().toString().trim())) {
            this.fragment.emailField.setError(this.fragment.getActivity().getString(R.string.email_cannot_be_empty));
            this.fragment.focusView(this.fragment.emailField);
        } else if(TextUtils.isEmpty(this.fragment.fromField.getText().toString().trim())) {
            this.fragment.fromField.setError(this.fragment.getActivity().getString(R.string.field_is_required));
            this.fragment.focusView(this.fragment.fromField);
        } else if(TextUtils.isEmpty(this.fragment.subjectField.getText().toString().trim())) {
            this.fragment.subjectField.setError(this.fragment.getActivity().getString(R.string.subject_is_required));
            this.fragment.focusView(this.fragment.subjectField);
        } else if(TextUtils.isEmpty(this.fragment.bodyField.getText().toString().trim())) {
            this.fragment.bodyField.setError(this.fragment.getActivity().getString(R.string.body_is_required));
            this.fragment.focusView(this.fragment.bodyField);
        } else if(TextUtils.isEmpty(this.fragment.intervalField.getText().toString().trim())) {
            this.fragment.intervalField.setError(this.fragment.getActivity().getString(R.string.interval_is_required));
            this.fragment.focusView(this.fragment.intervalField);
        } else {
            // Dates are only checked when the start is not "Immediately"
            if(!this.fragment.startCheckBox.isChecked()) {
                if(this.fragment.startDatePicker.getDate() == null) {
                    Toast.makeText(this.fragment.context, "Please set start date", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only a start strictly later than the stop is rejected: start 5000 ms with stop
                // 5000 ms passes, and start 6000 with stop 5000 does not. With no stop date this
                // check is skipped and the next one decides.
                if(this.fragment.startDatePicker.getDate() != null & this.fragment.stopDatePicker.getDate() != null && this.fragment.startDatePicker.getDate().getTimeInMillis() > this.fragment.stopDatePicker.getDate().getTimeInMillis()) {
                    Toast.makeText(this.fragment.context, "The stop time must be later than the start time.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Runs whether or not the start is immediate, so an immediate start still needs a stop
            // date unless Never is checked.
            if(!this.fragment.stopCheckBox.isChecked() && this.fragment.stopDatePicker.getDate() == null) {
                Toast.makeText(this.fragment.context, "Please set stop date", Toast.LENGTH_SHORT).show();
            } else {
                this.fragment.submitAutoResponder();
            }
        }

    }
}
