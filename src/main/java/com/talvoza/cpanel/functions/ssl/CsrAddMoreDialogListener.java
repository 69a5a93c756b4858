package com.talvoza.cpanel.functions.ssl;

import android.content.DialogInterface;

/**
 * The Class CsrAddMoreDialogListener.
 *
 */
class CsrAddMoreDialogListener implements DialogInterface.OnClickListener {

	/** The owner. */
	final CsrSuccessHandler owner;
	
	
	/**
	 * Instantiates a new CSR add more dialog listener.
	 *
	 * @param outer {@link CsrSuccessHandler}
	 */
	CsrAddMoreDialogListener(CsrSuccessHandler outer){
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
