package com.talvoza.cpanel.functions.ssl;

import android.content.DialogInterface;

/**
 * The Class SslAddMoreDialogListener.
 *
 */
class SslAddMoreDialogListener implements DialogInterface.OnClickListener {

	/** The owner. */
	final SslAddDialogHandler owner;
	
	
	/**
	 * Instantiates a new ssl add more dialog listener.
	 *
	 * @param outer {@link SslAddDialogHandler}
	 */
	SslAddMoreDialogListener(SslAddDialogHandler outer){
		owner = outer;
	}
	
	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Resets the owning fragment's form so another entry can be made; the button press also
		// dismisses the dialog.
		owner.owner.clearForm();
	}

}
