/*
 * Validates the MX form when the submit button is clicked, then calls editMxRecord or addMxRecord
 * on the fragment depending on editMode. The checks run in order and the first failure wins: empty
 * priority, empty destination, priority outside 0 to 999, and a destination that does not match
 * Patterns.DOMAIN_NAME. Each failure sets an error on that field and focuses it, so one click
 * shows at most one error.
 */
package com.talvoza.cpanel.functions.email;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

class MxSubmitListener implements View.OnClickListener {
    final MxRecordFormFragment fragment;

    MxSubmitListener(final MxRecordFormFragment fragment) {
        super();
        this.fragment = fragment;

    }

    @Override
    public void onClick(final View v) {

        // validations and submit
        if (TextUtils.isEmpty(fragment.priorityField.getText().toString().trim())) {
            fragment.priorityField.setError("Please enter priority.");
            fragment.focusView(fragment.priorityField);
        } else if (TextUtils.isEmpty(fragment.destinationField.getText().toString().trim())) {
            fragment.destinationField.setError("Please enter destination.");
            fragment.focusView(fragment.destinationField);
        } else {
            // additional validations
            // priority
            int priority = Integer.parseInt(fragment.priorityField.getText().toString().trim());
            // Both bounds are inclusive, so 0 and 999 pass while 1000 or -1 is rejected.
            if (priority < 0 || priority > 999) {
                fragment.priorityField.setError("Priority must be a positive integer.(0-999)");
                fragment.focusView(fragment.priorityField);
            } else if (!Patterns.DOMAIN_NAME.matcher(fragment.destinationField.getText().toString()).matches()) {
                fragment.destinationField.setError("Destination must be a FQDN\n(fully-qualified domain name).");
                fragment.focusView(fragment.destinationField);
            } else {
                if (fragment.editMode) {
                    fragment.editMxRecord();
                } else {
                    fragment.addMxRecord();
                }
            }

        }

    }
}
