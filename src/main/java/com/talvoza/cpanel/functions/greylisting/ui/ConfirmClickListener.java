package com.talvoza.cpanel.functions.greylisting.ui;

import android.content.DialogInterface;

import com.talvoza.cpanel.functions.greylisting.model.GreyListDomain;

/**
 * The listener that will be called when confirm called
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

    // Pointer to the main toggle click listener
    final ToggleClickListener toggle;

    /**
     * The constructor of the listener
     *
     * @param toggle The pointer to the toggle listener
     */
    ConfirmClickListener(ToggleClickListener toggle) {
        this.toggle = toggle;
    }

    /**
     * Toggles the domain at the position recorded by the toggle listener when the dialog opened,
     * then closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        toggle.adapter.fragment.toggleAccount((GreyListDomain) toggle.adapter.domains.getItems().get(toggle.position));

        dialog.dismiss();
    }

}
