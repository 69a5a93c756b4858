package com.talvoza.cpanel.functions.greylisting.ui;

import android.app.AlertDialog;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.greylisting.model.GreyListDomain;

/**
 * This listener is used as a handler when ever the toggle icon is clicked
 */
class ToggleClickListener implements View.OnClickListener {

    // Default account position
    int position;

    // The main adapter pointer
    final GreyListAdapter adapter;

    /**
     * The click listener constructor
     *
     * @param adapter The adapter pointer
     */
    ToggleClickListener(GreyListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The group position comes from the tag the adapter set on the icon. Enabling a disabled
     * domain asks for confirmation first; disabling goes straight to the fragment.
     */
    @Override
    public void onClick(View v) {
        // Get the current position
        position = Integer.parseInt(v.getTag().toString());

        // Check if account is enabled or not and do the needful
        if (!((GreyListDomain) adapter.domains.getItems().get(position)).isEnabled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);

            // Set the title of the dialog
            builder.setTitle(R.string.are_you_sure_);

            // Set the message to be shown on the dialog
            builder.setMessage(R.string.are_u_sure_grey);

            // Set the positive buttons handler
            builder.setPositiveButton(R.string.yes, new ConfirmClickListener(this));
            // When Yes is pressed, the confirm listener reads position back from this object. A
            // later click on the same icon overwrites it.
            builder.setNegativeButton(R.string.no, new CancelClickListener(this));

            // Show dialog
            builder.create().show();
        } else {
            // Forward the request to toggle the account
            adapter.fragment.toggleAccount((GreyListDomain) adapter.domains.getItems().get(position));
        }
    }

}
