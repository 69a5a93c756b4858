/*
 * Opens the start date picker and unchecks Immediately; setChecked does not fire the click
 * listener, so StartImmediateClickListener does not run.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class StartDatePickerClickListener implements View.OnClickListener {
    final AutoResponderCreateFragment fragment;

    StartDatePickerClickListener(AutoResponderCreateFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.startDatePicker.show();
        this.fragment.startCheckBox.setChecked(false);
    }
}
