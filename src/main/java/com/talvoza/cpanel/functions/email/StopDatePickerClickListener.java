/*
 * Opens the stop date picker and unchecks Never; setChecked does not fire the click listener, so
 * StopNeverClickListener does not run.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class StopDatePickerClickListener implements View.OnClickListener {
    final AutoResponderCreateFragment fragment;

    StopDatePickerClickListener(AutoResponderCreateFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.stopDatePicker.show();
        this.fragment.stopCheckBox.setChecked(false);
    }
}
