/*
 * Keeps the stop label and picker in step with the Never box, reading the box's new state after
 * the click has toggled it.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class StopNeverClickListener implements View.OnClickListener {
    final AutoResponderCreateFragment fragment;

    StopNeverClickListener(AutoResponderCreateFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if(this.fragment.stopCheckBox.isChecked()) {
            this.fragment.stopDateText.setText("Never");
            // With the date cleared, unchecking Never leaves no stop date, so the submit listener
            // asks for one.
            this.fragment.stopDatePicker.setDate(null);
        } else {
            this.fragment.stopDateText.setText("Select Date & Time");
        }

    }
}
