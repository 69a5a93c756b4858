/*
 * Keeps the start label and picker in step with the Immediately box; the click listener runs after
 * the box toggles, so isChecked gives the new state.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class StartImmediateClickListener implements View.OnClickListener {
    final AutoResponderCreateFragment fragment;

    StartImmediateClickListener(AutoResponderCreateFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if(this.fragment.startCheckBox.isChecked()) {
            this.fragment.startDateText.setText("Immediately");
            // With the date cleared, unchecking later leaves no start date, so the submit listener
            // asks for one.
            this.fragment.startDatePicker.setDate(null);
        } else {
            this.fragment.startDateText.setText("Select Date & Time");
        }

    }
}
