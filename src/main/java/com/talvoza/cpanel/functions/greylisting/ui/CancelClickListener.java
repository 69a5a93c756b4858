package com.talvoza.cpanel.functions.greylisting.ui;

import android.content.DialogInterface;

/**
 * The listener that dismisses the confirmation dialog when it is cancelled
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    // The pointer for the main toggle
    final ToggleClickListener toggle;

    /**
     * The constructor for the listener
     *
     * @param toggle The pointer to the main toggle click
     */
    CancelClickListener(ToggleClickListener toggle) {
        this.toggle = toggle;
    }

    /**
     * Only closes the dialog; the domain's greylisting state stays as it was.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
