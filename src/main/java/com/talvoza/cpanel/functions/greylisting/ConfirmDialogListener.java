/*
 * Click handler for the Enable all button. Instead of acting at once, it opens a confirmation
 * dialog: Yes runs ConfirmYesListener, which enables greylisting for all domains, and No only
 * closes the dialog.
 */
package com.talvoza.cpanel.functions.greylisting;

import android.app.AlertDialog;
import android.view.View;

import com.talvoza.cpanel.R;

class ConfirmDialogListener implements View.OnClickListener {
	final GreyListFragment fragment;

	ConfirmDialogListener(GreyListFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(View v) {
		// Builds the dialog on the fragment's context field, which is set in onCreateView, so this
		// only works once the fragment's view exists.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				fragment.context);
		builder.setTitle(R.string.are_you_sure_);
		builder.setMessage(R.string.are_u_sure_grey);
		builder.setPositiveButton(R.string.yes,
				new ConfirmYesListener(this));
		builder.setNegativeButton(R.string.no, new ConfirmNoListener(this));
		// Create the alert dialog using alert dialog builder
		final AlertDialog dialog = builder.create();
		// Display the dialog
		dialog.show();

	}
}
